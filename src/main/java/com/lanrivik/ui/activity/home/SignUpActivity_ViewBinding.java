/*
 * Links each @BindView field of a SignUpActivity to its view and later clears those links. The
 * constructor looks up every view by id inside source, casts it to the field's type and fails if a
 * required view is missing. unbind sets the same fields back to null and drops the target, so it
 * can succeed only once per binding. The two methods are meant to be used in that order: construct
 * when the layout is set, unbind when the views are no longer needed.
 */
package com.lanrivik.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.youth.banner.Banner;

/**
 * Generic in T so that the same binder also serves subclasses of SignUpActivity; target is held
 * until unbind clears it.
 */
public class SignUpActivity_ViewBinding<T extends SignUpActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; each description string names the field in the error raised when its id
   * is absent or the view has the wrong type.
   */
  @UiThread
  public SignUpActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCourseRegistration = Utils.findRequiredViewAsType(source, R.id.tv_course_registration, "field 'tvCourseRegistration'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvSurplusQuota = Utils.findRequiredViewAsType(source, R.id.tv_surplus_quota, "field 'tvSurplusQuota'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvSuitableObject = Utils.findRequiredViewAsType(source, R.id.tv_suitable_object, "field 'tvSuitableObject'", TextView.class);
    target.tvGiveLessonsTeacher = Utils.findRequiredViewAsType(source, R.id.tv_give_lessons_teacher, "field 'tvGiveLessonsTeacher'", TextView.class);
    target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tv_class_type, "field 'tvClassType'", TextView.class);
    target.tvClassHour = Utils.findRequiredViewAsType(source, R.id.tv_class_hour, "field 'tvClassHour'", TextView.class);
    target.tvUserAccont = Utils.findRequiredViewAsType(source, R.id.tv_user_accont, "field 'tvUserAccont'", TextView.class);
    target.signWebView = Utils.findRequiredViewAsType(source, R.id.sign_webView, "field 'signWebView'", WebView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'topBanner'", Banner.class);
    target.tvRefundable = Utils.findRequiredViewAsType(source, R.id.tv_refundable, "field 'tvRefundable'", TextView.class);
    target.tvOnlineConsulting = Utils.findRequiredViewAsType(source, R.id.tv_online_consulting, "field 'tvOnlineConsulting'", TextView.class);
    target.tvPhoneConsulting = Utils.findRequiredViewAsType(source, R.id.tv_phone_consulting, "field 'tvPhoneConsulting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCourseRegistration = null;
    target.tvCourseName = null;
    target.tvCoursePrice = null;
    target.tvSurplusQuota = null;
    target.tvLocation = null;
    target.tvSuitableObject = null;
    target.tvGiveLessonsTeacher = null;
    target.tvClassType = null;
    target.tvClassHour = null;
    target.tvUserAccont = null;
    target.signWebView = null;
    target.recyclerview = null;
    target.topBanner = null;
    target.tvRefundable = null;
    target.tvOnlineConsulting = null;
    target.tvPhoneConsulting = null;

    // Dropping the reference lets the activity be released even if this binder object stays alive.
    this.target = null;
  }
}
