/*
 * Fills the three view fields of a StudyMoneyFragment from a root view by id in the constructor,
 * and clears them in unbind, after which those fields are null.
 */
package com.lanrivik.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class StudyMoneyFragment_ViewBinding<T extends StudyMoneyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudyMoneyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is absent from source, so the
    // layout must contain all three views.
    target.studyMoneyRecyclerview = Utils.findRequiredViewAsType(source, R.id.study_money_recyclerview, "field 'studyMoneyRecyclerview'", RecyclerView.class);
    target.studyMoneyRefresh = Utils.findRequiredViewAsType(source, R.id.study_money_refresh, "field 'studyMoneyRefresh'", SwipeRefreshLayout.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.studyMoneyRecyclerview = null;
    target.studyMoneyRefresh = null;
    target.llBitmap = null;

    this.target = null;
  }
}
