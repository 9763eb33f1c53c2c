/*
 * Wires a MallOrderViewHolder's four fields to the image, name, price and count views in its row
 * layout, and clears them again in unbind.
 */
package com.lanrivik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class MallOrderAdapter$MallOrderViewHolder_ViewBinding<T extends MallOrderAdapter.MallOrderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallOrderAdapter$MallOrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing, or the view is of another type, it throws an
    // exception whose message names the field.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsNum = null;

    this.target = null;
  }
}
