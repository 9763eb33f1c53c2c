/*
 * Connects ShoppingCartActivity's view fields to the views in a layout: the constructor looks up
 * each id in the source view and assigns the typed result to the matching field, and unbind sets
 * all those fields back to null and drops the activity reference.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class ShoppingCartActivity_ViewBinding<T extends ShoppingCartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingCartActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when an id is absent from source or
    // its view is not of the given class, so a layout lacking any of these nine ids cannot be
    // bound.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.shoppingCartRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_recyclerView, "field 'shoppingCartRecyclerView'", RecyclerView.class);
    target.shoppingCartRefresh = Utils.findRequiredViewAsType(source, R.id.shopping_cart_refresh, "field 'shoppingCartRefresh'", SwipeRefreshLayout.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    target.allCheck = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'allCheck'", CheckBox.class);
    target.allDelete = Utils.findRequiredViewAsType(source, R.id.all_delete, "field 'allDelete'", ImageView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.shoppingCartRecyclerView = null;
    target.shoppingCartRefresh = null;
    target.tvSettlement = null;
    target.allCheck = null;
    target.allDelete = null;
    target.llDelete = null;
    target.tvTotalPrice = null;
    target.llBitmap = null;

    this.target = null;
  }
}
