/*
 * Finds the five views of a recommended-goods row by resource id, stores them on the holder, and
 * clears them again in unbind. Utils.findRequiredViewAsType throws when an id is missing under
 * source or the view has another type. Because unbind nulls target last, a second call fails its
 * null check and throws.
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

public class HomeRecommdedGoodsAdapter$RecommdedGoodsViewHoder_ViewBinding<T extends HomeRecommdedGoodsAdapter.RecommdedGoodsViewHoder> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; the check in unbind depends on this.
   */
  protected T target;

  @UiThread
  public HomeRecommdedGoodsAdapter$RecommdedGoodsViewHoder_ViewBinding(T target, View source) {
    this.target = target;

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

    // Clearing the target is what makes the check above reject any later unbind call.
    this.target = null;
  }
}
