/*
 * Shows a form where the user rates a class on four five-star scales (environment, teachers,
 * service, effect), types a review, and posts it to the server as JSON. initialized() reads the
 * campus id, class name and order number from the launching Intent. initListener() sends the back
 * icon, all twenty star views and the submit text to the single onClick handler. Each star tap
 * stores a score from 1 to 5 in one of four int fields and repaints that row. comment() then reads
 * those four fields, the Intent values and the typed text into one request body. It posts that
 * body with the current user's token and parses the reply with Gson.
 */
package com.lanrivik.ui.activity.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.StudyEvaluatedBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every clickable view on the form shares one handler
 * that tells views apart by their resource id.
 */
public class StudyEvaluatedActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.study_environment_star1)
	ImageView studyEnvironmentStar1;
	@BindView(R.id.study_environment_star2)
	ImageView studyEnvironmentStar2;
	@BindView(R.id.study_environment_star3)
	ImageView studyEnvironmentStar3;
	@BindView(R.id.study_environment_star4)
	ImageView studyEnvironmentStar4;
	@BindView(R.id.study_environment_star5)
	ImageView studyEnvironmentStar5;
	@BindView(R.id.study_teachers_star1)
	ImageView studyTeachersStar1;
	@BindView(R.id.study_teachers_star2)
	ImageView studyTeachersStar2;
	@BindView(R.id.study_teachers_star3)
	ImageView studyTeachersStar3;
	@BindView(R.id.study_teachers_star4)
	ImageView studyTeachersStar4;
	@BindView(R.id.study_teachers_star5)
	ImageView studyTeachersStar5;
	@BindView(R.id.study_service_star1)
	ImageView studyServiceStar1;
	@BindView(R.id.study_service_star2)
	ImageView studyServiceStar2;
	@BindView(R.id.study_service_star3)
	ImageView studyServiceStar3;
	@BindView(R.id.study_service_star4)
	ImageView studyServiceStar4;
	@BindView(R.id.study_service_star5)
	ImageView studyServiceStar5;
	/**
	 * The effect stars are declared in the order 5, 2, 3, 4, 1. The order does not matter, because
	 * each view is matched by its own id in onClick and in the binding.
	 */
	@BindView(R.id.study_effect_star5)
	ImageView studyEffectStar5;
	@BindView(R.id.study_effect_star2)
	ImageView studyEffectStar2;
	@BindView(R.id.study_effect_star3)
	ImageView studyEffectStar3;
	@BindView(R.id.study_effect_star4)
	ImageView studyEffectStar4;
	@BindView(R.id.study_effect_star1)
	ImageView studyEffectStar1;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.tv_comment)
	TextView tvComment;
	/**
	 * The four scores start at 0, which no star sets, so 0 means the row was never tapped.
	 * comment() still sends such a row, as the string "0".
	 */
	private int studyEvironmentscore = 0;
	private int studyTeachersscore = 0;
	private int studyServicescore = 0;
	private int studyEffectscore = 0;
	/**
	 * The three Intent values are read once in initialized() and used only in comment(). If an
	 * extra is absent its field stays null, and org.json's put with a null value leaves that key
	 * out of the request.
	 */
	private String campusId;
	private String className;
	/**
	 * Filled from the Intent extra "orderNo" but sent to the server under the key "orderId".
	 */
	private String classOrderId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_study_evaluated;
	}

	@Override
	protected void initListener() {
		ivBack.setOnClickListener(this);
		studyEnvironmentStar1.setOnClickListener(this);
		studyEnvironmentStar2.setOnClickListener(this);
		studyEnvironmentStar3.setOnClickListener(this);
		studyEnvironmentStar4.setOnClickListener(this);
		studyEnvironmentStar5.setOnClickListener(this);
		studyTeachersStar1.setOnClickListener(this);
		studyTeachersStar2.setOnClickListener(this);
		studyTeachersStar3.setOnClickListener(this);
		studyTeachersStar4.setOnClickListener(this);
		studyTeachersStar5.setOnClickListener(this);
		studyServiceStar1.setOnClickListener(this);
		studyServiceStar2.setOnClickListener(this);
		studyServiceStar3.setOnClickListener(this);
		studyServiceStar4.setOnClickListener(this);
		studyServiceStar5.setOnClickListener(this);
		studyEffectStar5.setOnClickListener(this);
		studyEffectStar4.setOnClickListener(this);
		studyEffectStar3.setOnClickListener(this);
		studyEffectStar2.setOnClickListener(this);
		studyEffectStar1.setOnClickListener(this);
		tvComment.setOnClickListener(this);
	}

	@Override
	protected void initialized() {
		initTitle(getResources().getString(R.string.title_study_evaluated), 0);
		// The extra names must match the keys used by whichever screen starts this activity, or
		// the fields stay null.
		campusId = getIntent().getStringExtra("campusId");
		className = getIntent().getStringExtra("className");
		classOrderId = getIntent().getStringExtra("orderNo");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				defaultFinish();
				break;
			case R.id.study_environment_star1:
				studyEvironmentscore = 1;
				updateStudyEnvironment(studyEvironmentscore);
				break;
			case R.id.study_environment_star2:
				studyEvironmentscore = 2;
				updateStudyEnvironment(studyEvironmentscore);

				break;
			case R.id.study_environment_star3:
				studyEvironmentscore = 3;
				updateStudyEnvironment(studyEvironmentscore);
				break;
			case R.id.study_environment_star4:
				studyEvironmentscore = 4;
				updateStudyEnvironment(studyEvironmentscore);
				break;
			case R.id.study_environment_star5:
				studyEvironmentscore = 5;
				updateStudyEnvironment(studyEvironmentscore);
				break;
			case R.id.study_teachers_star1:
				studyTeachersscore = 1;
				updateStudyTeachers(studyTeachersscore);
				break;
			case R.id.study_teachers_star2:
				studyTeachersscore = 2;
				updateStudyTeachers(studyTeachersscore);
				break;
			case R.id.study_teachers_star3:
				studyTeachersscore = 3;
				updateStudyTeachers(studyTeachersscore);
				break;
			case R.id.study_teachers_star4:
				studyTeachersscore = 4;
				updateStudyTeachers(studyTeachersscore);
				break;
			case R.id.study_teachers_star5:
				studyTeachersscore = 5;
				updateStudyTeachers(studyTeachersscore);
				break;
			case R.id.study_service_star1:
				studyServicescore = 1;
				updateService(studyServicescore);
				break;
			case R.id.study_service_star2:
				studyServicescore = 2;
				updateService(studyServicescore);
				break;
			case R.id.study_service_star3:
				studyServicescore = 3;
				updateService(studyServicescore);
				break;
			case R.id.study_service_star4:
				studyServicescore = 4;
				updateService(studyServicescore);
				break;
			case R.id.study_service_star5:
				studyServicescore = 5;
				updateService(studyServicescore);
				break;
			case R.id.study_effect_star1:
				studyEffectscore = 1;
				updateEffect(studyEffectscore);
				break;
			case R.id.study_effect_star2:
				studyEffectscore = 2;
				updateEffect(studyEffectscore);
				break;
			case R.id.study_effect_star3:
				studyEffectscore = 3;
				updateEffect(studyEffectscore);
				break;
			case R.id.study_effect_star4:
				studyEffectscore = 4;
				updateEffect(studyEffectscore);
				break;
			case R.id.study_effect_star5:
				studyEffectscore = 5;
				updateEffect(studyEffectscore);
				break;
			case R.id.tv_comment:
				comment();
				break;
		}
	}

	/**
	 * Checks that the text is not empty, builds the JSON body from the fields, and posts it. Only
	 * a zero-length string is refused, so text made only of spaces is sent. Scores are not
	 * checked, so a review can go out with any row still at 0.
	 */
	private void comment() {
		String content = etContent.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showMessageDefault(getString(R.string.enter_review_content));
		} else {
			// All four scores go out as decimal strings, not JSON numbers; for example, a service
			// score of 4 becomes "4".
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("campusId", campusId);
				jsonObject.put("content", content);
				jsonObject.put("teacherScore", String.valueOf(studyTeachersscore));
				jsonObject.put("environmentalScore", String.valueOf(studyEvironmentscore));
				jsonObject.put("serviceScore", String.valueOf(studyServicescore));
				jsonObject.put("effectScore", String.valueOf(studyEffectscore));
				jsonObject.put("className", className);
				jsonObject.put("orderId", classOrderId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The token header comes from the logged-in user held by UserController. The body is
			// the JSON object's text form, sent with the JSON media type from UrlBuilder.
			OkHttpUtils.postString().url("https://api.example/app/webappapi/campus/campusReview.do").addHeader("token", UserController.getInstance().getAppUser().getToken()).mediaType(UrlBuilder.JSON).content(String.valueOf(jsonObject)).build().execute(mContext, false, false, new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					// On a transport failure the form, typed text and scores stay as they are, so
					// the user can tap submit again.
					ToastUtils.showMessageDefault(getString(R.string.network_error));
				}

				@Override
				public void onResponse(String response, int id) {
					Log.e("评论机构", response);
					Gson gson = new Gson();
					// The response string is mapped onto StudyEvaluatedBean, whose code and
					// message fields decide what happens next.
					StudyEvaluatedBean studyEvaluatedBean = gson.fromJson(response, StudyEvaluatedBean.class);
					// The screen closes only when the returned code is exactly 100000. For any
					// other code the activity stays open with its input intact, and the server's
					// message is shown in both cases.
					if (studyEvaluatedBean.getCode() == 100000) {
						finish();
						ToastUtils.showMessageDefault(studyEvaluatedBean.getMessage());
					} else
						ToastUtils.showMessageDefault(studyEvaluatedBean.getMessage());
				}


			});
		}
	}

	/**
	 * The parameter shadows the field of the same name, so this method repaints from the value
	 * passed in and never changes stored state. Score n paints effect stars 1 to n yellow and the
	 * rest grey; for example, 2 gives yellow, yellow, grey, grey, grey. A value outside 1 to 5
	 * matches no case and leaves the stars as they were. The other three update methods follow the
	 * same rule for their own rows.
	 */
	private void updateEffect(int studyEffectscore) {
		switch (studyEffectscore) {
			case 1:
				studyEffectStar1.setImageResource(R.mipmap.star_yellow);
				studyEffectStar2.setImageResource(R.mipmap.star_grey);
				studyEffectStar3.setImageResource(R.mipmap.star_grey);
				studyEffectStar4.setImageResource(R.mipmap.star_grey);
				studyEffectStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 2:
				studyEffectStar1.setImageResource(R.mipmap.star_yellow);
				studyEffectStar2.setImageResource(R.mipmap.star_yellow);
				studyEffectStar3.setImageResource(R.mipmap.star_grey);
				studyEffectStar4.setImageResource(R.mipmap.star_grey);
				studyEffectStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 3:
				studyEffectStar1.setImageResource(R.mipmap.star_yellow);
				studyEffectStar2.setImageResource(R.mipmap.star_yellow);
				studyEffectStar3.setImageResource(R.mipmap.star_yellow);
				studyEffectStar4.setImageResource(R.mipmap.star_grey);
				studyEffectStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 4:
				studyEffectStar1.setImageResource(R.mipmap.star_yellow);
				studyEffectStar2.setImageResource(R.mipmap.star_yellow);
				studyEffectStar3.setImageResource(R.mipmap.star_yellow);
				studyEffectStar4.setImageResource(R.mipmap.star_yellow);
				studyEffectStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 5:
				studyEffectStar1.setImageResource(R.mipmap.star_yellow);
				studyEffectStar2.setImageResource(R.mipmap.star_yellow);
				studyEffectStar3.setImageResource(R.mipmap.star_yellow);
				studyEffectStar4.setImageResource(R.mipmap.star_yellow);
				studyEffectStar5.setImageResource(R.mipmap.star_yellow);
				break;
		}
	}

	/**
	 * Same fill rule as updateEffect, applied to the service row; for example, 5 paints all five
	 * service stars yellow.
	 */
	private void updateService(int studyServicescore) {
		switch (studyServicescore) {
			case 1:
				studyServiceStar1.setImageResource(R.mipmap.star_yellow);
				studyServiceStar2.setImageResource(R.mipmap.star_grey);
				studyServiceStar3.setImageResource(R.mipmap.star_grey);
				studyServiceStar4.setImageResource(R.mipmap.star_grey);
				studyServiceStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 2:
				studyServiceStar1.setImageResource(R.mipmap.star_yellow);
				studyServiceStar2.setImageResource(R.mipmap.star_yellow);
				studyServiceStar3.setImageResource(R.mipmap.star_grey);
				studyServiceStar4.setImageResource(R.mipmap.star_grey);
				studyServiceStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 3:
				studyServiceStar1.setImageResource(R.mipmap.star_yellow);
				studyServiceStar2.setImageResource(R.mipmap.star_yellow);
				studyServiceStar3.setImageResource(R.mipmap.star_yellow);
				studyServiceStar4.setImageResource(R.mipmap.star_grey);
				studyServiceStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 4:
				studyServiceStar1.setImageResource(R.mipmap.star_yellow);
				studyServiceStar2.setImageResource(R.mipmap.star_yellow);
				studyServiceStar3.setImageResource(R.mipmap.star_yellow);
				studyServiceStar4.setImageResource(R.mipmap.star_yellow);
				studyServiceStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 5:
				studyServiceStar1.setImageResource(R.mipmap.star_yellow);
				studyServiceStar2.setImageResource(R.mipmap.star_yellow);
				studyServiceStar3.setImageResource(R.mipmap.star_yellow);
				studyServiceStar4.setImageResource(R.mipmap.star_yellow);
				studyServiceStar5.setImageResource(R.mipmap.star_yellow);
				break;
		}
	}

	/**
	 * Same fill rule applied to the teachers row; for example, 1 leaves only the first teacher
	 * star yellow.
	 */
	private void updateStudyTeachers(int studyTeachersscore) {
		switch (studyTeachersscore) {
			case 1:
				studyTeachersStar1.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar2.setImageResource(R.mipmap.star_grey);
				studyTeachersStar3.setImageResource(R.mipmap.star_grey);
				studyTeachersStar4.setImageResource(R.mipmap.star_grey);
				studyTeachersStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 2:
				studyTeachersStar1.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar2.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar3.setImageResource(R.mipmap.star_grey);
				studyTeachersStar4.setImageResource(R.mipmap.star_grey);
				studyTeachersStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 3:
				studyTeachersStar1.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar2.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar3.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar4.setImageResource(R.mipmap.star_grey);
				studyTeachersStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 4:
				studyTeachersStar1.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar2.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar3.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar4.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 5:
				studyTeachersStar1.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar2.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar3.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar4.setImageResource(R.mipmap.star_yellow);
				studyTeachersStar5.setImageResource(R.mipmap.star_yellow);
				break;

		}
	}

	/**
	 * Same fill rule applied to the environment row, driven by studyEvironmentscore from onClick.
	 */
	private void updateStudyEnvironment(int studyEvironmentscore) {
		switch (studyEvironmentscore) {
			case 1:
				studyEnvironmentStar1.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar2.setImageResource(R.mipmap.star_grey);
				studyEnvironmentStar3.setImageResource(R.mipmap.star_grey);
				studyEnvironmentStar4.setImageResource(R.mipmap.star_grey);
				studyEnvironmentStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 2:
				studyEnvironmentStar1.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar2.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar3.setImageResource(R.mipmap.star_grey);
				studyEnvironmentStar4.setImageResource(R.mipmap.star_grey);
				studyEnvironmentStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 3:
				studyEnvironmentStar1.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar2.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar3.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar4.setImageResource(R.mipmap.star_grey);
				studyEnvironmentStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 4:
				studyEnvironmentStar1.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar2.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar3.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar4.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar5.setImageResource(R.mipmap.star_grey);
				break;
			case 5:
				studyEnvironmentStar1.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar2.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar3.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar4.setImageResource(R.mipmap.star_yellow);
				studyEnvironmentStar5.setImageResource(R.mipmap.star_yellow);
				break;
		}
	}
}
