/*
 * Puts the recyclerview, refreshLayout and llBitmap views of a StudyToEvaluatedFragment into its
 * fields and takes them out again in unbind.
 */
package com.lanrivik.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class StudyToEvaluatedFragment_ViewBinding<T extends StudyToEvaluatedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudyToEvaluatedFragment_ViewBinding(T target, View source) {
    // Stored so that unbind can later clear the same fragment's fields.
    this.target = target;

    // Each view must exist under source with the given class, or an IllegalStateException naming
    // the field is thrown.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.refreshLayout = null;
    target.llBitmap = null;

    this.target = null;
  }
}
