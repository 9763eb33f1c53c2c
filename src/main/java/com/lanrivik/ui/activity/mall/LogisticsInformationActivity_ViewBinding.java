/*
 * Fills eight fields of LogisticsInformationActivity: a back icon, a RecyclerView, state, name and
 * number texts, and three LinearLayouts. unbind clears them again. The constructor sets target
 * first and then runs the lookups in order, stopping at the first missing or mistyped view.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class LogisticsInformationActivity_ViewBinding<T extends LogisticsInformationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.logisticsRecyclerview = Utils.findRequiredViewAsType(source, R.id.logistics_recyclerview, "field 'logisticsRecyclerview'", RecyclerView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // ll_name and ll_number are the LinearLayout rows; tv_name and tv_number are separate TextView
    // fields bound after them.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // If ll_bitmap is missing, seven of the eight fields are already assigned when the exception
    // is thrown.
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against calling unbind on an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.logisticsRecyclerview = null;
    target.tvState = null;
    target.llName = null;
    target.llNumber = null;
    target.tvName = null;
    target.tvNumber = null;
    target.llBitmap = null;

    // Makes the guard trip on any later unbind.
    this.target = null;
  }
}
