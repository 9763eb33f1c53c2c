/*
 * Connects each view field of a StudyToEvaluatedAdapter.StudyToEvaluatedViewHolder to the matching
 * child of an inflated row view, and releases them on unbind. The constructor fills all eight
 * fields from the source view, and unbind nulls them and drops the target, which allows one unbind
 * per binding.
 */
package com.lanrivik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class StudyToEvaluatedAdapter$StudyToEvaluatedViewHolder_ViewBinding<T extends StudyToEvaluatedAdapter.StudyToEvaluatedViewHolder> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws an error naming the field if an id is missing or has
   * another view type. The row layout must therefore provide all eight ids.
   */
  @UiThread
  public StudyToEvaluatedAdapter$StudyToEvaluatedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvOrgStudy = Utils.findRequiredViewAsType(source, R.id.tv_org_study, "field 'tvOrgStudy'", TextView.class);
    target.tvStudyLocation = Utils.findRequiredViewAsType(source, R.id.tv_study_location, "field 'tvStudyLocation'", TextView.class);
    target.tvStudyOrderBtn = Utils.findRequiredViewAsType(source, R.id.tv_study_order_btn, "field 'tvStudyOrderBtn'", TextView.class);
    target.tvOrderBtn = Utils.findRequiredViewAsType(source, R.id.tv_order_btn, "field 'tvOrderBtn'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, any further unbind call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNumber = null;
    target.tvOrderStatus = null;
    target.tvCourseName = null;
    target.tvOrgStudy = null;
    target.tvStudyLocation = null;
    target.tvStudyOrderBtn = null;
    target.tvOrderBtn = null;
    target.llItem = null;

    // Nulling target last is what arms the check above for later calls.
    this.target = null;
  }
}
