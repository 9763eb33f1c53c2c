/*
 * Binds the back image, tab strip and ViewPager of a ShopOrderActivity into its fields and clears
 * them on unbind, after which the binding cannot be unbound again.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class ShopOrderActivity_ViewBinding<T extends ShopOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShopOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // This only stores the tab strip and the pager; the binding does not link them or set an
    // adapter.
    target.shopOrderTab = Utils.findRequiredViewAsType(source, R.id.shop_order_tab, "field 'shopOrderTab'", TabLayout.class);
    target.shopOrderViewPager = Utils.findRequiredViewAsType(source, R.id.shop_order_viewPager, "field 'shopOrderViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here with a clear message rather than a NullPointerException on the
    // first field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.shopOrderTab = null;
    target.shopOrderViewPager = null;

    this.target = null;
  }
}
