/*
 * Binds nine views of a StudyCustomerServiceActivity into its fields and nulls them on unbind.
 * These are three RelativeLayout rows and several order text views. No click listeners are
 * attached here, so any taps on these rows must be wired by the activity itself after binding.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class StudyCustomerServiceActivity_ViewBinding<T extends StudyCustomerServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. The lookups happen in the order written, and the first missing or
   * mistyped id aborts construction with an exception, leaving the earlier fields already
   * assigned.
   */
  @UiThread
  public StudyCustomerServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlItemComplaint = Utils.findRequiredViewAsType(source, R.id.rl_item_complaint, "field 'rlItemComplaint'", RelativeLayout.class);
    target.rlItemRefund = Utils.findRequiredViewAsType(source, R.id.rl_item_refund, "field 'rlItemRefund'", RelativeLayout.class);
    target.rlItemInvoice = Utils.findRequiredViewAsType(source, R.id.rl_item_invoice, "field 'rlItemInvoice'", RelativeLayout.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvOrgStudy = Utils.findRequiredViewAsType(source, R.id.tv_org_study, "field 'tvOrgStudy'", TextView.class);
    target.tvStudyLocation = Utils.findRequiredViewAsType(source, R.id.tv_study_location, "field 'tvStudyLocation'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rlItemComplaint = null;
    target.rlItemRefund = null;
    target.rlItemInvoice = null;
    target.tvOrderNumber = null;
    target.tvCourseName = null;
    target.tvOrgStudy = null;
    target.tvStudyLocation = null;
    target.tvOrderStatus = null;

    // Cleared last, after every view field, so the null check at the top of unbind stays the only
    // guard against a repeated call.
    this.target = null;
  }
}
