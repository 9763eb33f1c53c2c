/*
 * Binds eleven views of an OrganizationFragment and clears them on unbind. They cover a list with
 * pull-to-refresh, category and ranking text views, a search row and a title bar. For a fragment,
 * source is the view it inflated. Unbinding when that view goes lets the fragment, which can
 * outlive its view, drop the old views.
 */
package com.lanrivik.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class OrganizationFragment_ViewBinding<T extends OrganizationFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup searches only under source, so these ids must belong to the fragment's own
   * layout, not the host activity's.
   */
  @UiThread
  public OrganizationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.orgRecyclerview = Utils.findRequiredViewAsType(source, R.id.org_recyclerview, "field 'orgRecyclerview'", RecyclerView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.orgRefresh = Utils.findRequiredViewAsType(source, R.id.org_refresh, "field 'orgRefresh'", SwipeRefreshLayout.class);
    target.etSearchCourse = Utils.findRequiredViewAsType(source, R.id.et_search_course, "field 'etSearchCourse'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'", TextView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, for example if unbind runs again for a view that was already torn
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orgRecyclerview = null;
    target.tvCategory = null;
    target.tvRanking = null;
    target.orgRefresh = null;
    target.etSearchCourse = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.tvCancel = null;
    target.ivBack = null;
    target.tvTitlebarTitle = null;
    target.llTab = null;

    // Drops the fragment last, once all eleven fields are null.
    this.target = null;
  }
}
