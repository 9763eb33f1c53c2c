/*
 * Binds a CommodityPropertyViewHolder's two view fields to views found by id in the row, and
 * clears them again on unbind. Utils.findRequiredViewAsType fails when no view with that id
 * exists, naming the field in its message. unbind may run only once, because a second call finds
 * target null and throws IllegalStateException.
 */
package com.lanrivik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommodityPropertyAdapter$CommodityPropertyViewHolder_ViewBinding<T extends CommodityPropertyAdapter.CommodityPropertyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityPropertyAdapter$CommodityPropertyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.tv_attribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tv_attribute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idFlowlayout = null;
    target.tv_attribute = null;

    this.target = null;
  }
}
