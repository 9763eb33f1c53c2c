/*
 * Wires nine views of a GoodsSynthesisActivity into the activity's fields: the title bar icons and
 * text, llTab with its three text views, and the refreshable goods list. The constructor reads
 * them from source, which must contain every id. Unbind must then run before the views are
 * dropped, so that the activity holds no stale references.
 */
package com.lanrivik.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class GoodsSynthesisActivity_ViewBinding<T extends GoodsSynthesisActivity> implements Unbinder {
  protected T target;

  /**
   * T is a type parameter, so the same binding also serves subclasses of GoodsSynthesisActivity.
   */
  @UiThread
  public GoodsSynthesisActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'", TextView.class);
    target.ivImgRight = Utils.findRequiredViewAsType(source, R.id.iv_img_right, "field 'ivImgRight'", ImageView.class);
    // llTab must be a RelativeLayout in the layout; any other container type fails the type check
    // and throws.
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", RelativeLayout.class);
    target.tvRadingArea = Utils.findRequiredViewAsType(source, R.id.tv_rading_area, "field 'tvRadingArea'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.goodListRecyclerview = Utils.findRequiredViewAsType(source, R.id.good_list_recyclerview, "field 'goodListRecyclerview'", RecyclerView.class);
    target.goodListRefresh = Utils.findRequiredViewAsType(source, R.id.good_list_refresh, "field 'goodListRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when the bindings were already cleared, so a repeated unbind is treated as an error
    // rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitlebarTitle = null;
    target.ivImgRight = null;
    target.llTab = null;
    target.tvRadingArea = null;
    target.tvRanking = null;
    target.tvCategory = null;
    target.goodListRecyclerview = null;
    target.goodListRefresh = null;

    this.target = null;
  }
}
