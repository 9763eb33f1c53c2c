/*
 * Binds the one RecyclerView of a SpecificationPackagingFragment, found by the id
 * spe_packaging_recuclerview, and clears it in unbind.
 */
package com.lanrivik.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class SpecificationPackagingFragment_ViewBinding<T extends SpecificationPackagingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpecificationPackagingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The id is required. A layout without it, or with another view type under it, throws an
    // IllegalStateException here.
    target.spePackagingRecuclerview = Utils.findRequiredViewAsType(source, R.id.spe_packaging_recuclerview, "field 'spePackagingRecuclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spePackagingRecuclerview = null;

    this.target = null;
  }
}
