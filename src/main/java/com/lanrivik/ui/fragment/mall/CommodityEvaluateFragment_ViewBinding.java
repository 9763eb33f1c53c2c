/*
 * Fills the six view fields of a CommodityEvaluateFragment (the review list, its refresh layout
 * and the four rating TextViews) from a root view by id, and sets them back to null in unbind. A
 * second unbind throws IllegalStateException because target has already been cleared.
 */
package com.lanrivik.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class CommodityEvaluateFragment_ViewBinding<T extends CommodityEvaluateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityEvaluateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from source,
    // so the layout must hold all six views.
    target.commdityEvaluateRecyclerview = Utils.findRequiredViewAsType(source, R.id.commdity_evaluate_recyclerview, "field 'commdityEvaluateRecyclerview'", RecyclerView.class);
    target.commdityEvaluateRefresh = Utils.findRequiredViewAsType(source, R.id.commdity_evaluate_refresh, "field 'commdityEvaluateRefresh'", SwipeRefreshLayout.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.tvNice = Utils.findRequiredViewAsType(source, R.id.tv_nice, "field 'tvNice'", TextView.class);
    target.tvModerate = Utils.findRequiredViewAsType(source, R.id.tv_moderate, "field 'tvModerate'", TextView.class);
    target.tvDifference = Utils.findRequiredViewAsType(source, R.id.tv_difference, "field 'tvDifference'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commdityEvaluateRecyclerview = null;
    target.commdityEvaluateRefresh = null;
    // Nulling tvGood here is what lets the fragment's statistics callback detect a destroyed view.
    target.tvGood = null;
    target.tvNice = null;
    target.tvModerate = null;
    target.tvDifference = null;

    this.target = null;
  }
}
