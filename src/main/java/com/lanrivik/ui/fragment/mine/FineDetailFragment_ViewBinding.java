/*
 * Connects FineDetailFragment's two @BindView fields to views inside an inflated layout and
 * releases them again. The constructor looks both views up by id and casts them to their declared
 * types; unbind sets both fields and the stored target to null, so it works only once.
 */
package com.lanrivik.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class FineDetailFragment_ViewBinding<T extends FineDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FineDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is absent from the layout
    // or the view has another type.
    target.fineDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.fine_detail_recyclerView, "field 'fineDetailRecyclerView'", RecyclerView.class);
    target.fineDetailRefresh = Utils.findRequiredViewAsType(source, R.id.fine_detail_refresh, "field 'fineDetailRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fineDetailRecyclerView = null;
    target.fineDetailRefresh = null;

    this.target = null;
  }
}
