/*
 * Binds the top Banner, the RecyclerView and the app's SwipeRefreshLayout of a
 * ConsultationFragment from its view, and nulls them on unbind.
 */
package com.lanrivik.ui.fragment.consultation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;
import com.youth.banner.Banner;

public class ConsultationFragment_ViewBinding<T extends ConsultationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Banner comes from the com.youth.banner library, so the top_banner view must be of that class
    // or the cast check throws.
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'topBanner'", Banner.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBanner = null;
    target.recyclerview = null;
    target.refresh = null;

    this.target = null;
  }
}
