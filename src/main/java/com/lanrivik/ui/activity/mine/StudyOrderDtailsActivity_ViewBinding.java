/*
 * Binds twelve views of a StudyOrderDtailsActivity into the activity and releases them on unbind.
 * They are a back image and eleven text views for order number, course, organisation, location,
 * status, price, times and count. Lookups run once, in the constructor, and the binding holds the
 * activity until unbind clears it.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class StudyOrderDtailsActivity_ViewBinding<T extends StudyOrderDtailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudyOrderDtailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // qxOrder, tvKefu and the other text views are only bound here. No click handling is attached,
    // so any behaviour for them is set by the activity.
    target.qxOrder = Utils.findRequiredViewAsType(source, R.id.qx_order, "field 'qxOrder'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvOrgStudy = Utils.findRequiredViewAsType(source, R.id.tv_org_study, "field 'tvOrgStudy'", TextView.class);
    target.tvStudyLocation = Utils.findRequiredViewAsType(source, R.id.tv_study_location, "field 'tvStudyLocation'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.orderTimes = Utils.findRequiredViewAsType(source, R.id.order_times, "field 'orderTimes'", TextView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws IllegalStateException if unbind already ran, since target is set to null at the end
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the activity stops referencing views of a layout that may already be
    // destroyed.
    target.ivBack = null;
    target.qxOrder = null;
    target.orderNum = null;
    target.tvKefu = null;
    target.tvCourseName = null;
    target.tvOrgStudy = null;
    target.tvStudyLocation = null;
    target.tvOrderStatus = null;
    target.tvTotalPrice = null;
    target.tvStatus = null;
    target.orderTimes = null;
    target.tvAllCount = null;

    this.target = null;
  }
}
