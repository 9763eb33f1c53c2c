/*
 * Binds eight views for CustomerServiceActivity: three RelativeLayout rows, status and number
 * texts, a RecyclerView, a back icon and one more TextView. unbind nulls each of them along with
 * target. The constructor runs once on the main thread; unbind is allowed once afterwards.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class CustomerServiceActivity_ViewBinding<T extends CustomerServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The three rl_ ids must all be RelativeLayouts; a different layout type at any of them fails
    // the cast.
    target.rlDrawBill = Utils.findRequiredViewAsType(source, R.id.rl_draw_bill, "field 'rlDrawBill'", RelativeLayout.class);
    target.rlExchangeGoods = Utils.findRequiredViewAsType(source, R.id.rl_exchange_goods, "field 'rlExchangeGoods'", RelativeLayout.class);
    target.rlRefund = Utils.findRequiredViewAsType(source, R.id.rl_refund, "field 'rlRefund'", RelativeLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Because lookups run top to bottom, a missing tv_tkth means the seven fields above are
    // already set when the exception is thrown.
    target.tvTkth = Utils.findRequiredViewAsType(source, R.id.tv_tkth, "field 'tvTkth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard turns a double unbind into an IllegalStateException instead of a repeat of the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rlDrawBill = null;
    target.rlExchangeGoods = null;
    target.rlRefund = null;
    target.tvNumber = null;
    target.tvOrderStatus = null;
    target.recyclerview = null;
    target.tvTkth = null;

    // Nulling target last ensures the guard only trips on a later call.
    this.target = null;
  }
}
