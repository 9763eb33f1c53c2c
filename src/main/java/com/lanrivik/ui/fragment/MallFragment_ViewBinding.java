/*
 * Binds the fourteen MallFragment view fields by id and clears them again. The constructor looks
 * up each view with ButterKnife's findRequiredViewAsType, which fails when an id is missing or the
 * view has another type. unbind sets every field to null and drops the target. MallFragment's null
 * checks on its views depend on this.
 */
package com.lanrivik.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.youth.banner.Banner;

public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
  /**
   * Held until unbind runs; a null target marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public MallFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.hotCommodityRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_commodity_recyclerview, "field 'hotCommodityRecyclerview'", RecyclerView.class);
    target.newCommodityRecyclerview = Utils.findRequiredViewAsType(source, R.id.new_commodity_recyclerview, "field 'newCommodityRecyclerview'", RecyclerView.class);
    target.mallRefresh = Utils.findRequiredViewAsType(source, R.id.mall_refresh, "field 'mallRefresh'", SwipeRefreshLayout.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'topBanner'", Banner.class);
    target.tvHouseholdElectricAppliances = Utils.findRequiredViewAsType(source, R.id.tv_household_electric_appliances, "field 'tvHouseholdElectricAppliances'", TextView.class);
    target.tvLuggageAndBags = Utils.findRequiredViewAsType(source, R.id.tv_luggage_and_bags, "field 'tvLuggageAndBags'", TextView.class);
    target.tvKitchenware = Utils.findRequiredViewAsType(source, R.id.tv_kitchenware, "field 'tvKitchenware'", TextView.class);
    target.tvOutdoorGoods = Utils.findRequiredViewAsType(source, R.id.tv_outdoor_goods, "field 'tvOutdoorGoods'", TextView.class);
    target.tvDailyNecessities = Utils.findRequiredViewAsType(source, R.id.tv_daily_necessities, "field 'tvDailyNecessities'", TextView.class);
    target.tvFurnitureAndHomeTextile = Utils.findRequiredViewAsType(source, R.id.tv_furniture_and_home_textile, "field 'tvFurnitureAndHomeTextile'", TextView.class);
    target.tvDeverages = Utils.findRequiredViewAsType(source, R.id.tv_deverages, "field 'tvDeverages'", TextView.class);
    target.tvAllClassification = Utils.findRequiredViewAsType(source, R.id.tv_all_classification, "field 'tvAllClassification'", TextView.class);
    target.ivShopCart = Utils.findRequiredViewAsType(source, R.id.iv_shop_cart, "field 'ivShopCart'", ImageView.class);
    target.etMallSearch = Utils.findRequiredViewAsType(source, R.id.et_mall_search, "field 'etMallSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotCommodityRecyclerview = null;
    target.newCommodityRecyclerview = null;
    target.mallRefresh = null;
    target.topBanner = null;
    target.tvHouseholdElectricAppliances = null;
    target.tvLuggageAndBags = null;
    target.tvKitchenware = null;
    target.tvOutdoorGoods = null;
    target.tvDailyNecessities = null;
    target.tvFurnitureAndHomeTextile = null;
    target.tvDeverages = null;
    target.tvAllClassification = null;
    target.ivShopCart = null;
    target.etMallSearch = null;

    // Clearing the reference lets the fragment be collected while this binding object still
    // exists.
    this.target = null;
  }
}
