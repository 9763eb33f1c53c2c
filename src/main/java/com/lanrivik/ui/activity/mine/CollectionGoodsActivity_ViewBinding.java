/*
 * Binds a list, the app's SwipeRefreshLayout, the back image and a linear layout of a
 * CollectionGoodsActivity to its fields, and nulls all four on unbind. The field order in the
 * constructor and in unbind matches, which keeps the two lists easy to compare when a view is
 * added.
 */
package com.lanrivik.ui.activity.mine;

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

public class CollectionGoodsActivity_ViewBinding<T extends CollectionGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup order matters only for failures: the first missing id stops the constructor, leaving
    // the later fields unset.
    target.collectionGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_goods_recyclerView, "field 'collectionGoodsRecyclerView'", RecyclerView.class);
    target.collectionGoodsRefresh = Utils.findRequiredViewAsType(source, R.id.collection_goods_refresh, "field 'collectionGoodsRefresh'", SwipeRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectionGoodsRecyclerView = null;
    target.collectionGoodsRefresh = null;
    target.ivBack = null;
    target.llBitmap = null;

    this.target = null;
  }
}
