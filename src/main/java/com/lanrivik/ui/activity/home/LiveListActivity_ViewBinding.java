/*
 * Binds three views for LiveListActivity, a back ImageView, a RecyclerView and a pull-to-refresh
 * container, into its fields, and nulls them on unbind. unbind is single-use, because clearing
 * target makes any later call throw.
 */
package com.lanrivik.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class LiveListActivity_ViewBinding<T extends LiveListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.liveListRecyclerview = Utils.findRequiredViewAsType(source, R.id.live_list_recyclerview, "field 'liveListRecyclerview'", RecyclerView.class);
    // The class checked here is the app's own SwipeRefreshLayout from com.lanrivik.widget.refresh,
    // so the layout must use that widget; a view of an unrelated class at live_list_refresh fails
    // the cast and throws.
    target.liveListRefresh = Utils.findRequiredViewAsType(source, R.id.live_list_refresh, "field 'liveListRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws before any write when the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.liveListRecyclerview = null;
    target.liveListRefresh = null;

    // Marks the binding as cleared.
    this.target = null;
  }
}
