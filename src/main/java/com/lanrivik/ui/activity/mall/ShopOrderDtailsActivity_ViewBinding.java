/*
 * Binds twelve views of a ShopOrderDtailsActivity into its fields, mostly TextViews such as
 * orderNum, tvTotalPrice, tvStatus, zfOrder and qxOrder plus one RecyclerView, and clears all
 * twelve in unbind. The constructor and unbind touch the same field list, so a field added to one
 * must be added to the other, or it keeps its view after unbind.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class ShopOrderDtailsActivity_ViewBinding<T extends ShopOrderDtailsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are gone.
   */
  protected T target;

  @UiThread
  public ShopOrderDtailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order. If one id is missing, the fields before it are already set when
    // the exception leaves the constructor.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderTimes = Utils.findRequiredViewAsType(source, R.id.order_times, "field 'orderTimes'", TextView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // zfOrder and qxOrder are bound as plain TextViews; this binding sets no click handling on
    // them.
    target.zfOrder = Utils.findRequiredViewAsType(source, R.id.zf_order, "field 'zfOrder'", TextView.class);
    target.qxOrder = Utils.findRequiredViewAsType(source, R.id.qx_order, "field 'qxOrder'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerview = null;
    target.orderNum = null;
    target.orderTimes = null;
    target.tvAllCount = null;
    target.tvTotalPrice = null;
    target.tvAddress = null;
    target.zfOrder = null;
    target.qxOrder = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvStatus = null;

    this.target = null;
  }
}
