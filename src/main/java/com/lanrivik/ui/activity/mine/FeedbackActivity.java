/*
 * Collects a feedback text and a contact string and posts them as JSON to a feedback endpoint.
 * onCreate binds the views, initListener wires the back and submit views, and initialized attaches
 * a TextWatch to the feedback box. Submitting first requires a non-empty user token, then commit
 * checks both fields before sending. A reply with code 100000 shows a thank-you toast and closes
 * the screen; any other code shows the server's message.
 */
package com.lanrivik.ui.activity.mine;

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
import com.lanrivik.model.net.bean.FeedBackBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.TextWatch;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.feedback_num)
    TextView feedbackNum;
    @BindView(R.id.edit_feedback)
    EditText editFeedback;
    @BindView(R.id.et_contact_information)
    EditText etContactInformation;
    @BindView(R.id.feedback_tv)
    TextView feedbackTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; every later use of ivBack, tvRight, editFeedback and the
        // rest depends on this having run first, otherwise they are still null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // The watcher is built from the feedback box, the feedbackNum view and the number 500, and
        // runs on every change to the feedback text.
        TextWatch tw = new TextWatch(this, editFeedback, feedbackNum, 500);
        editFeedback.addTextChangedListener(tw);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_right:
                // TextUtils.isEmpty treats null and "" alike, so a user with no token gets the
                // login prompt and commit is never reached.
                if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后进行评论");
                } else {
                    commit();
                }
                break;
            default:
                break;
        }
    }

    private void commit() {
        final String feedback = editFeedback.getText().toString();
        String information = etContactInformation.getText().toString();
        // The feedback text is checked before the contact text, so with both empty only the
        // feedback prompt appears; the text is not trimmed, so whitespace alone passes.
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.showMessageDefault("请输入反馈内容");
        } else if (TextUtils.isEmpty(information)) {
            ToastUtils.showMessageDefault("请输入联系方式");
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("feedbackContent", feedback);
                object.put("feedbackContact", information);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is the JSON text of the object, for example
            // {"feedbackContent":"slow","feedbackContact":"123"}. The token header is read from
            // UserController here, while the check in onClick used getMyAppUser().
            OkHttpUtils
                    .postString()
                    .url("https://server.sharing.example/app/webappapi/feedback/getFeedback.do")
                    .addHeader("token", UserController.getInstance().getAppUser().getToken())
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext, false, false, new StringCallback() {


                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("提交反馈", response);
                            Gson gson = new Gson();
                            // The whole response string is parsed into a FeedBackBean, and only
                            // its code decides between closing the screen and showing the returned
                            // message.
                            FeedBackBean feedBackBean = gson.fromJson(response, FeedBackBean.class);
                            if (feedBackBean.getCode() == 100000) {

                                ToastUtils.showMessageDefault("感谢您提交反馈");
                                defaultFinish();


                            } else {
                                ToastUtils.showMessageDefault(feedBackBean.getMessage());
                            }
                        }
                    });
        }
    }


}
