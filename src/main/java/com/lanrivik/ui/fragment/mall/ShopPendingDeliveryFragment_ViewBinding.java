/*
 * Connects a ShopPendingDeliveryFragment with six views of its layout: refreshLayout,
 * recyclerview, llBitmap, ivRefresh, ivBitmap and tvContent. The constructor assigns all of them
 * from source. Unbind nulls all of them and forgets the fragment.
 */
package com.lanrivik.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class ShopPendingDeliveryFragment_ViewBinding<T extends ShopPendingDeliveryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopPendingDeliveryFragment_ViewBinding(T target, View source) {
    // Kept in a field so that unbind can reach the same fragment later.
    this.target = target;

    // source must be the fragment's inflated root. Every id is required, so a missing one throws
    // an IllegalStateException naming the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_Refresh, "field 'ivRefresh'", ImageView.class);
    target.ivBitmap = Utils.findRequiredViewAsType(source, R.id.iv_bitmap, "field 'ivBitmap'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is null the binding is spent: calling unbind again throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerview = null;
    target.llBitmap = null;
    target.ivRefresh = null;
    target.ivBitmap = null;
    target.tvContent = null;

    this.target = null;
  }
}
