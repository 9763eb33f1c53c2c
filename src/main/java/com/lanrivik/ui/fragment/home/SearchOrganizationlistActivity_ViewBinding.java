/*
 * Ties a SearchOrganizationlistActivity to four views of its content: ivBack, the refresh layout,
 * the result list and llBitmap. The constructor finds them in source and writes them into the
 * activity. Unbind reverses this and drops its reference to the activity.
 */
package com.lanrivik.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class SearchOrganizationlistActivity_ViewBinding<T extends SearchOrganizationlistActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchOrganizationlistActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or mistyped view fails here at once, with an IllegalStateException that names the
    // field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.searchOrgRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_org_refreshLayout, "field 'searchOrgRefreshLayout'", SwipeRefreshLayout.class);
    target.searchOrgReyclerview = Utils.findRequiredViewAsType(source, R.id.search_org_reyclerview, "field 'searchOrgReyclerview'", RecyclerView.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.searchOrgRefreshLayout = null;
    target.searchOrgReyclerview = null;
    target.llBitmap = null;

    // Clearing target last makes any later unbind call throw instead of nulling the fields a
    // second time.
    this.target = null;
  }
}
