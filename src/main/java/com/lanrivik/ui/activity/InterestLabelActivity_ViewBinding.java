/*
 * Binds five views of the interest label screen, among them a RecyclerView and its
 * SwipeRefreshLayout, to the activity's fields. unbind puts those fields back to null.
 */
package com.lanrivik.ui.activity;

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

// Generated code from Butter Knife. Do not modify!
public class InterestLabelActivity_ViewBinding<T extends InterestLabelActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on that.
   */
  protected T target;

  @UiThread
  public InterestLabelActivity_ViewBinding(T target, View source) {
    // The target is stored first so that unbind can later reach the same activity.
    this.target = target;

    // Every id listed here must exist in activity_interest_label.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    // Each lookup throws at bind time if the id is missing or has the wrong type, not at first
    // use.
    target.interestInterestRecyclerView = Utils.findRequiredViewAsType(source, R.id.interest_interest_recyclerView, "field 'interestInterestRecyclerView'", RecyclerView.class);
    // The refresh view is cast to the app's own SwipeRefreshLayout, so the layout must declare
    // that class.
    target.interestInterestRefresh = Utils.findRequiredViewAsType(source, R.id.interest_interest_refresh, "field 'interestInterestRefresh'", SwipeRefreshLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to these views.
    target.ivBack = null;
    target.tvSkip = null;
    target.interestInterestRecyclerView = null;
    target.interestInterestRefresh = null;
    target.tvNext = null;

    this.target = null;
  }
}
