/*
 * Binds OpenCourseFragment's list, refresh layout and placeholder by view id when constructed, and
 * unbind clears those fields again. A second unbind throws because target has already been nulled.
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

public class OpenCourseFragment_ViewBinding<T extends OpenCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OpenCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.openCourseRecyclerview = Utils.findRequiredViewAsType(source, R.id.open_course_recyclerview, "field 'openCourseRecyclerview'", RecyclerView.class);
    target.openCourseRefresh = Utils.findRequiredViewAsType(source, R.id.open_course_refresh, "field 'openCourseRefresh'", SwipeRefreshLayout.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openCourseRecyclerview = null;
    target.openCourseRefresh = null;
    target.llBitmap = null;

    this.target = null;
  }
}
