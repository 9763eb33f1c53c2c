/*
 * Connects StudyEvaluatedActivity's @BindView fields to views found under a given root view, and
 * later clears them. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * checks that the view exists and has the expected class. The quoted field name is passed in for
 * that check's error message. unbind() sets every one of those fields back to null and then drops
 * its own reference to the activity. It can therefore be called only once per binding.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

/**
 * Typed on T, not on the activity class itself, so the same binding also works for a subclass of
 * StudyEvaluatedActivity.
 */
public class StudyEvaluatedActivity_ViewBinding<T extends StudyEvaluatedActivity> implements Unbinder {
	protected T target;

	@UiThread
	public StudyEvaluatedActivity_ViewBinding(T target, View source) {
		this.target = target;

		// The description string only names the field in the lookup's error message, so it must
		// follow any rename of the field.
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		target.studyEnvironmentStar1 = Utils.findRequiredViewAsType(source, R.id.study_environment_star1, "field 'studyEnvironmentStar1'", ImageView.class);
		target.studyEnvironmentStar2 = Utils.findRequiredViewAsType(source, R.id.study_environment_star2, "field 'studyEnvironmentStar2'", ImageView.class);
		target.studyEnvironmentStar3 = Utils.findRequiredViewAsType(source, R.id.study_environment_star3, "field 'studyEnvironmentStar3'", ImageView.class);
		target.studyEnvironmentStar4 = Utils.findRequiredViewAsType(source, R.id.study_environment_star4, "field 'studyEnvironmentStar4'", ImageView.class);
		target.studyEnvironmentStar5 = Utils.findRequiredViewAsType(source, R.id.study_environment_star5, "field 'studyEnvironmentStar5'", ImageView.class);
		target.studyTeachersStar1 = Utils.findRequiredViewAsType(source, R.id.study_teachers_star1, "field 'studyTeachersStar1'", ImageView.class);
		target.studyTeachersStar2 = Utils.findRequiredViewAsType(source, R.id.study_teachers_star2, "field 'studyTeachersStar2'", ImageView.class);
		target.studyTeachersStar3 = Utils.findRequiredViewAsType(source, R.id.study_teachers_star3, "field 'studyTeachersStar3'", ImageView.class);
		target.studyTeachersStar4 = Utils.findRequiredViewAsType(source, R.id.study_teachers_star4, "field 'studyTeachersStar4'", ImageView.class);
		target.studyTeachersStar5 = Utils.findRequiredViewAsType(source, R.id.study_teachers_star5, "field 'studyTeachersStar5'", ImageView.class);
		target.studyServiceStar1 = Utils.findRequiredViewAsType(source, R.id.study_service_star1, "field 'studyServiceStar1'", ImageView.class);
		target.studyServiceStar2 = Utils.findRequiredViewAsType(source, R.id.study_service_star2, "field 'studyServiceStar2'", ImageView.class);
		target.studyServiceStar3 = Utils.findRequiredViewAsType(source, R.id.study_service_star3, "field 'studyServiceStar3'", ImageView.class);
		target.studyServiceStar4 = Utils.findRequiredViewAsType(source, R.id.study_service_star4, "field 'studyServiceStar4'", ImageView.class);
		target.studyServiceStar5 = Utils.findRequiredViewAsType(source, R.id.study_service_star5, "field 'studyServiceStar5'", ImageView.class);
		target.studyEffectStar5 = Utils.findRequiredViewAsType(source, R.id.study_effect_star5, "field 'studyEffectStar5'", ImageView.class);
		target.studyEffectStar2 = Utils.findRequiredViewAsType(source, R.id.study_effect_star2, "field 'studyEffectStar2'", ImageView.class);
		target.studyEffectStar3 = Utils.findRequiredViewAsType(source, R.id.study_effect_star3, "field 'studyEffectStar3'", ImageView.class);
		target.studyEffectStar4 = Utils.findRequiredViewAsType(source, R.id.study_effect_star4, "field 'studyEffectStar4'", ImageView.class);
		target.studyEffectStar1 = Utils.findRequiredViewAsType(source, R.id.study_effect_star1, "field 'studyEffectStar1'", ImageView.class);
		target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
		target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call finds target already null, because the last line of this method set it so,
		// and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling each field drops the activity's references to the views, so the view hierarchy
		// is not held through the activity after unbinding.
		target.ivBack = null;
		target.studyEnvironmentStar1 = null;
		target.studyEnvironmentStar2 = null;
		target.studyEnvironmentStar3 = null;
		target.studyEnvironmentStar4 = null;
		target.studyEnvironmentStar5 = null;
		target.studyTeachersStar1 = null;
		target.studyTeachersStar2 = null;
		target.studyTeachersStar3 = null;
		target.studyTeachersStar4 = null;
		target.studyTeachersStar5 = null;
		target.studyServiceStar1 = null;
		target.studyServiceStar2 = null;
		target.studyServiceStar3 = null;
		target.studyServiceStar4 = null;
		target.studyServiceStar5 = null;
		target.studyEffectStar5 = null;
		target.studyEffectStar2 = null;
		target.studyEffectStar3 = null;
		target.studyEffectStar4 = null;
		target.studyEffectStar1 = null;
		target.etContent = null;
		target.tvComment = null;

		// Clearing the stored target marks the binding as used up, which the check at the top of
		// unbind relies on.
		this.target = null;
	}
}
