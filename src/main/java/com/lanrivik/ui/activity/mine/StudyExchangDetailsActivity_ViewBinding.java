/*
 * Assigns thirteen views of a StudyExchangDetailsActivity from a source view and nulls them again
 * on unbind. All are text views except the back image. The constructor and unbind cover the same
 * fields in the same order, so a field added to one must be added to the other or it keeps its
 * view after unbinding.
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

public class StudyExchangDetailsActivity_ViewBinding<T extends StudyExchangDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudyExchangDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.customerServiceStatus = Utils.findRequiredViewAsType(source, R.id.customer_service_status, "field 'customerServiceStatus'", TextView.class);
    target.tvConsultation = Utils.findRequiredViewAsType(source, R.id.tv_consultation, "field 'tvConsultation'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvOrgStudy = Utils.findRequiredViewAsType(source, R.id.tv_org_study, "field 'tvOrgStudy'", TextView.class);
    target.tvStudyLocation = Utils.findRequiredViewAsType(source, R.id.tv_study_location, "field 'tvStudyLocation'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The fields jump from tvContent1 to tvContent3; no view is bound for a content2 id here.
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the check and the field writes share one reference. Throwing on null
    // makes a second unbind an error rather than a no-op.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.customerServiceStatus = null;
    target.tvConsultation = null;
    target.tvOrderNumber = null;
    target.tvCourseName = null;
    target.tvOrgStudy = null;
    target.tvStudyLocation = null;
    target.tvReason = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvContent1 = null;
    target.tvContent3 = null;

    // Dropping the target lets the activity be collected even if this binder object is still
    // referenced.
    this.target = null;
  }
}
