/*
 * Binds the ten view fields of a shopping-cart row holder to views in its inflated row, and clears
 * them again on unbind. The constructor looks up each view by id with
 * Utils.findRequiredViewAsType, which fails at once if a view is missing or has another type,
 * quoting the field name in the message. unbind nulls every field and then its own target
 * reference, so the holder no longer keeps the row's views.
 */
package com.lanrivik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

/**
 * T is the holder type, so the fields of any ShoppingCartViewHolder subclass can be assigned
 * directly without casts.
 */
public class ShoppingCartAdapter$ShoppingCartViewHolder_ViewBinding<T extends ShoppingCartAdapter.ShoppingCartViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingCartAdapter$ShoppingCartViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.shoppingCartCheckbox = Utils.findRequiredViewAsType(source, R.id.shopping_cart_checkbox, "field 'shoppingCartCheckbox'", CheckBox.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tv_updatecount = Utils.findRequiredViewAsType(source, R.id.tv_updatecount, "field 'tv_updatecount'", TextView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_specifications, "field 'tvSpecifications'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The end of the first unbind sets target to null, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoppingCartCheckbox = null;
    target.ivGoods = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.tvCount = null;
    target.tvDelete = null;
    target.tvAdd = null;
    target.tv_updatecount = null;
    target.tvReduce = null;
    target.tvSpecifications = null;

    // This is cleared last, after every view field, so a repeated unbind is caught by the check
    // above.
    this.target = null;
  }
}
