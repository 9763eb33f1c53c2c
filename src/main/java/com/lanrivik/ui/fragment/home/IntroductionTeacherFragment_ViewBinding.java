/*
 * Connects an IntroductionTeacherFragment to its layout. The constructor looks up three views by
 * id in the given root and stores them in the fragment's fields, and unbind clears them again. The
 * two calls pair up: one unbind per construction.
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

public class IntroductionTeacherFragment_ViewBinding<T extends IntroductionTeacherFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IntroductionTeacherFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent from source
    // or the view there has another type.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.introductionTeacherRecyclerview = Utils.findRequiredViewAsType(source, R.id.introduction_teacher_recyclerview, "field 'introductionTeacherRecyclerview'", RecyclerView.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh = null;
    target.introductionTeacherRecyclerview = null;
    target.llBitmap = null;

    this.target = null;
  }
}
