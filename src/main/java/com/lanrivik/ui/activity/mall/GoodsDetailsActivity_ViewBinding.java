/*
 * Wires sixteen views of GoodsDetailsActivity's layout into the activity's fields and clears them
 * again. The constructor looks up each id under source, checks the view's type and writes it
 * straight into the matching field of target. unbind nulls every one of those fields and then
 * drops target, so bindings and unbind calls pair one to one and a second unbind throws.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scrollablelayout.ScrollableLayout;
import com.lanrivik.R;
import com.youth.banner.Banner;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  protected T target;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing
    // under source or the view has a different type, so the layout must contain all of these ids.
    target.goodsDetailsTab = Utils.findRequiredViewAsType(source, R.id.goods_details_tab, "field 'goodsDetailsTab'", TabLayout.class);
    target.goodsDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.goods_details_viewPager, "field 'goodsDetailsViewPager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollableLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlClassification = Utils.findRequiredViewAsType(source, R.id.rl_classification, "field 'rlClassification'", RelativeLayout.class);
    target.tvGoodsIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_goods_introduction, "field 'tvGoodsIntroduction'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'topBanner'", Banner.class);
    target.tvAddShopCart = Utils.findRequiredViewAsType(source, R.id.tv_add_shopCart, "field 'tvAddShopCart'", TextView.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    target.tvProname = Utils.findRequiredViewAsType(source, R.id.tv_proname, "field 'tvProname'", TextView.class);
    target.tvGoodsPrompt = Utils.findRequiredViewAsType(source, R.id.tv_goods_prompt, "field 'tvGoodsPrompt'", TextView.class);
    target.llGoodsCollection = Utils.findRequiredViewAsType(source, R.id.ll_goods_collection, "field 'llGoodsCollection'", LinearLayout.class);
    target.ivStarCollection = Utils.findRequiredViewAsType(source, R.id.iv_star_collection, "field 'ivStarCollection'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views while the activity object itself can live on; the
    // fields match those set in the constructor.
    target.goodsDetailsTab = null;
    target.goodsDetailsViewPager = null;
    target.scrollView = null;
    target.ivBack = null;
    target.rlClassification = null;
    target.tvGoodsIntroduction = null;
    target.tvGoodsPrice = null;
    target.tvStock = null;
    target.tvSold = null;
    target.topBanner = null;
    target.tvAddShopCart = null;
    target.tvBuyNow = null;
    target.tvProname = null;
    target.tvGoodsPrompt = null;
    target.llGoodsCollection = null;
    target.ivStarCollection = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
