/*
 * Binds HomeFragment's annotated view fields by looking up each id in the inflated layout, and
 * clears them again on unbind. The constructor runs once for each ButterKnife.bind call made in
 * onCreateView. findRequiredViewAsType fails when an id is missing or has another view type, and
 * its message names the field. unbind may run only once: a second call throws, and after it every
 * view field is null, which HomeFragment's callbacks test through homeRefresh.
 */
package com.lanrivik.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.youth.banner.Banner;

/**
 * Generic over T so a subclass of HomeFragment can be bound by this same class.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup writes straight into the fragment's field, which is why those fields cannot be
    // private.
    target.filpper = Utils.findRequiredViewAsType(source, R.id.filpper, "field 'filpper'", ViewFlipper.class);
    target.nearbyOrgRecyclerview = Utils.findRequiredViewAsType(source, R.id.nearby_org_recyclerview, "field 'nearbyOrgRecyclerview'", RecyclerView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'topBanner'", Banner.class);
    target.recommendedGoodsRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommended_goods_recyclerview, "field 'recommendedGoodsRecyclerview'", RecyclerView.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SwipeRefreshLayout.class);
    target.llSearchCours = Utils.findRequiredViewAsType(source, R.id.ll_search_cours, "field 'llSearchCours'", LinearLayout.class);
    target.llSearchOrganization = Utils.findRequiredViewAsType(source, R.id.ll_search_organization, "field 'llSearchOrganization'", LinearLayout.class);
    target.llShareMoney = Utils.findRequiredViewAsType(source, R.id.ll_share_money, "field 'llShareMoney'", LinearLayout.class);
    target.homeSelectorLocation = Utils.findRequiredViewAsType(source, R.id.home_selector_location, "field 'homeSelectorLocation'", TextView.class);
    target.homeMessageIcon = Utils.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", ImageView.class);
    target.homeLive = Utils.findRequiredViewAsType(source, R.id.home_live, "field 'homeLive'", LinearLayout.class);
    target.bottomBanner = Utils.findRequiredViewAsType(source, R.id.bottom_banner, "field 'bottomBanner'", Banner.class);
    target.enterOrgCount = Utils.findRequiredViewAsType(source, R.id.enter_org_count, "field 'enterOrgCount'", TextView.class);
    target.registeredUserCount = Utils.findRequiredViewAsType(source, R.id.registered_user_count, "field 'registeredUserCount'", TextView.class);
    target.allCoursesCount = Utils.findRequiredViewAsType(source, R.id.all_courses_count, "field 'allCoursesCount'", TextView.class);
    target.categoryOfGoodsCount = Utils.findRequiredViewAsType(source, R.id.category_of_goods_count, "field 'categoryOfGoodsCount'", TextView.class);
    target.etHomeSearch = Utils.findRequiredViewAsType(source, R.id.et_home_search, "field 'etHomeSearch'", EditText.class);
    target.llMall = Utils.findRequiredViewAsType(source, R.id.ll_mall, "field 'llMall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at once instead of running twice.
    this.target = null;

    // Dropping every reference lets the destroyed view hierarchy be collected while the fragment
    // lives on.
    target.filpper = null;
    target.nearbyOrgRecyclerview = null;
    target.topBanner = null;
    target.recommendedGoodsRecyclerview = null;
    target.homeRefresh = null;
    target.llSearchCours = null;
    target.llSearchOrganization = null;
    target.llShareMoney = null;
    target.homeSelectorLocation = null;
    target.homeMessageIcon = null;
    target.homeLive = null;
    target.bottomBanner = null;
    target.enterOrgCount = null;
    target.registeredUserCount = null;
    target.allCoursesCount = null;
    target.categoryOfGoodsCount = null;
    target.etHomeSearch = null;
    target.llMall = null;
  }
}
