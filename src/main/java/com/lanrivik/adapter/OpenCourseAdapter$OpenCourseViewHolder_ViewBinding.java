/*
 * Connects an OpenCourseViewHolder's ten fields to the views of its row layout, from the class
 * name and fee texts to the two consult buttons, the sign-up text and the nested class-time list.
 * unbind sets all of them back to null.
 */
package com.lanrivik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class OpenCourseAdapter$OpenCourseViewHolder_ViewBinding<T extends OpenCourseAdapter.OpenCourseViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OpenCourseAdapter$OpenCourseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required and typed. A missing id, or a view of another class, throws during
    // construction with a message naming the field, so the row layout must contain all ten ids.
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tvClassName'", TextView.class);
    target.tvSuitableObject = Utils.findRequiredViewAsType(source, R.id.tv_suitable_object, "field 'tvSuitableObject'", TextView.class);
    target.tvGiveLessonsTeacher = Utils.findRequiredViewAsType(source, R.id.tv_give_lessons_teacher, "field 'tvGiveLessonsTeacher'", TextView.class);
    target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tv_class_type, "field 'tvClassType'", TextView.class);
    target.tvRefundable = Utils.findRequiredViewAsType(source, R.id.tv_refundable, "field 'tvRefundable'", TextView.class);
    target.tvTuitionFee = Utils.findRequiredViewAsType(source, R.id.tv_tuition_fee, "field 'tvTuitionFee'", TextView.class);
    target.llOnlineConsult = Utils.findRequiredViewAsType(source, R.id.ll_online_consult, "field 'llOnlineConsult'", LinearLayout.class);
    target.llPhoneConsult = Utils.findRequiredViewAsType(source, R.id.ll_phone_consult, "field 'llPhoneConsult'", LinearLayout.class);
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and checked first, so calling unbind twice throws instead of
    // silently doing nothing. After the fields are cleared, the binding drops its own reference
    // too.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvClassName = null;
    target.tvSuitableObject = null;
    target.tvGiveLessonsTeacher = null;
    target.tvClassType = null;
    target.tvRefundable = null;
    target.tvTuitionFee = null;
    target.llOnlineConsult = null;
    target.llPhoneConsult = null;
    target.tvSignUp = null;
    target.recyclerView = null;

    this.target = null;
  }
}
