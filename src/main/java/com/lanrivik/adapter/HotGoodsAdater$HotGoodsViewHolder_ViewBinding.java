/*
 * Finds the five goods-row views on a HotGoodsViewHolder by resource id and clears them again in
 * unbind. findRequiredViewAsType throws if an id is missing or has the wrong view type. After
 * unbind nulls target, a repeat call throws "Bindings already cleared."
 */
package com.lanrivik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class HotGoodsAdater$HotGoodsViewHolder_ViewBinding<T extends HotGoodsAdater.HotGoodsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotGoodsAdater$HotGoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids match those of the recommended-goods row because both adapters inflate the same
    // item_recommded_goods layout.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.goodNumber = Utils.findRequiredViewAsType(source, R.id.good_number, "field 'goodNumber'", TextView.class);
    target.llGoodsItem = Utils.findRequiredViewAsType(source, R.id.ll_goods_item, "field 'llGoodsItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.goodsName = null;
    target.tvPrice = null;
    target.goodNumber = null;
    target.llGoodsItem = null;

    // This null is the marker the check above tests on any later call.
    this.target = null;
  }
}
