/*
 * Binds the back image, list, SwipeRefreshLayout and a linear layout of a SearchGoodsActivity to
 * its fields, and unbind sets them back to null. The refresh view is typed as the app's own widget
 * class, so the view at that id must be of that class.
 */
package com.lanrivik.ui.activity.mall;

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

public class SearchGoodsActivity_ViewBinding<T extends SearchGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Fails with IllegalStateException if the layout's view at this id is another class.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerview = null;
    target.refresh = null;
    target.llBitmap = null;

    this.target = null;
  }
}
