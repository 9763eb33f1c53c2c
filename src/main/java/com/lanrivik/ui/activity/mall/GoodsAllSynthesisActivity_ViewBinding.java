/*
 * Binds three views for GoodsAllSynthesisActivity (a back icon, a tag flow layout and a
 * RecyclerView) and clears them on unbind. unbind can run once; a later call throws.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsAllSynthesisActivity_ViewBinding<T extends GoodsAllSynthesisActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsAllSynthesisActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // id_flowlayout must be a TagFlowLayout from com.zhy.view.flowlayout, or a subclass of it.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on repeated unbind before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.idFlowlayout = null;
    target.recyclerview = null;

    // Records the cleared state.
    this.target = null;
  }
}
