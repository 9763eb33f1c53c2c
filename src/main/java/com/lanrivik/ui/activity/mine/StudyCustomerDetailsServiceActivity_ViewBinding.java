/*
 * Binds twelve views of a StudyCustomerDetailsServiceActivity from a source view into the
 * activity's fields: order text views, a recycler view, a commit text view and an edit text.
 * Unbind releases them. The lookups all happen in the constructor. Unbind reverses them field by
 * field and then drops the target, so neither the activity nor its views stay referenced from
 * here.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class StudyCustomerDetailsServiceActivity_ViewBinding<T extends StudyCustomerDetailsServiceActivity> implements Unbinder {
  protected T target;

  /**
   * source is the root searched for each id. Each lookup throws an IllegalStateException carrying
   * the quoted field description when the id is absent or its view has another type. So a layout
   * change that removes any of these ids fails here rather than later as a null field.
   */
  @UiThread
  public StudyCustomerDetailsServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvOrgStudy = Utils.findRequiredViewAsType(source, R.id.tv_org_study, "field 'tvOrgStudy'", TextView.class);
    target.tvStudyLocation = Utils.findRequiredViewAsType(source, R.id.tv_study_location, "field 'tvStudyLocation'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.phoneRecyclerview = Utils.findRequiredViewAsType(source, R.id.phone_recyclerview, "field 'phoneRecyclerview'", RecyclerView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing, which
    // flags a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvOrderStatus = null;
    target.tvOrderNumber = null;
    target.tvCourseName = null;
    target.tvOrgStudy = null;
    target.tvStudyLocation = null;
    target.tvPrice = null;
    target.tvTimes = null;
    target.tvTeacher = null;
    target.phoneRecyclerview = null;
    target.tvCommit = null;
    target.editContent = null;

    this.target = null;
  }
}
