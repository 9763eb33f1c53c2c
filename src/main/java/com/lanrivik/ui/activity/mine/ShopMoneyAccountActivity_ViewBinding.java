/*
 * Looks up five views of a ShopMoneyAccountActivity by resource id inside a given root view,
 * stores them in that activity's fields, and clears them again on unbind. The constructor does
 * every lookup at once, so each id must be present in the inflated layout. Unbind may run only
 * once; after it the activity holds no references to these views.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

/**
 * Held only until unbind; a null value marks a binding that has already been cleared.
 */
public class ShopMoneyAccountActivity_ViewBinding<T extends ShopMoneyAccountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShopMoneyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvShopMoney = Utils.findRequiredViewAsType(source, R.id.tv_shop_money, "field 'tvShopMoney'", TextView.class);
    target.tvBalanceContent = Utils.findRequiredViewAsType(source, R.id.tv_balance_content, "field 'tvBalanceContent'", TextView.class);
    target.shopAccountRecyclerview = Utils.findRequiredViewAsType(source, R.id.shop_account_recyclerview, "field 'shopAccountRecyclerview'", RecyclerView.class);
    target.shopAccountRefresh = Utils.findRequiredViewAsType(source, R.id.shop_account_refresh, "field 'shopAccountRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvShopMoney = null;
    target.tvBalanceContent = null;
    target.shopAccountRecyclerview = null;
    target.shopAccountRefresh = null;

    this.target = null;
  }
}
