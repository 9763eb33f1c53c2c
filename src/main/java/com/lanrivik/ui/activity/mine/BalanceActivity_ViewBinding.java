/*
 * Binds the back image, a RecyclerView, two TextViews and the app's SwipeRefreshLayout of a
 * BalanceActivity into its fields, and clears them on unbind.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
  protected T target;

  /**
   * Must be called on the UI thread, and every id must be found in source or construction throws.
   */
  @UiThread
  public BalanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.balaceRecyclerview = Utils.findRequiredViewAsType(source, R.id.balace_recyclerview, "field 'balaceRecyclerview'", RecyclerView.class);
    target.tvBalace = Utils.findRequiredViewAsType(source, R.id.tv_balace, "field 'tvBalace'", TextView.class);
    target.tvWithdrawals = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals, "field 'tvWithdrawals'", TextView.class);
    target.balaceRefresh = Utils.findRequiredViewAsType(source, R.id.balace_refresh, "field 'balaceRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran. Throwing keeps the field clearing from running
    // against null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.balaceRecyclerview = null;
    target.tvBalace = null;
    target.tvWithdrawals = null;
    target.balaceRefresh = null;

    // Releases the activity so the binding object no longer keeps it reachable.
    this.target = null;
  }
}
