/*
 * Binds eleven views of a VirtualBankActivity and also installs click handling on two of them.
 * tv_right_button2 and tv_gz both forward taps to the activity's onViewClicked, which must tell
 * them apart by the clicked view. The binder keeps its own references to those two views so unbind
 * can remove the listeners after the activity's fields are nulled.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class VirtualBankActivity_ViewBinding<T extends VirtualBankActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the activity's fields because unbind nulls those first and still needs
   * these views to detach the listeners.
   */
  private View view_tv_gz;
  private View view_tv_right_button2;

  @UiThread
  public VirtualBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btn_zhuanru = Utils.findRequiredViewAsType(source, R.id.btn_zhuanru, "field 'btn_zhuanru'", TextView.class);
    target.btn_zhuanchu = Utils.findRequiredViewAsType(source, R.id.btn_zhuanchu, "field 'btn_zhuanchu'", TextView.class);
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    target.tv_study = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tv_study'", TextView.class);
    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'", TextView.class);
    // Looked up untyped first so the same View can be cast into the field and also given a
    // listener. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_right_button2, "field 'tvRightButton2' and method 'onViewClicked'");
    target.tvRightButton2 = Utils.castView(view, R.id.tv_right_button2, "field 'tvRightButton2'", TextView.class);
    view_tv_right_button2 = view;
    // The debouncing listener ignores clicks that arrive right after one it has just passed on, so
    // a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gz, "field 'tvGz' and method 'onViewClicked'");
    target.tvGz = Utils.castView(view, R.id.tv_gz, "field 'tvGz'", TextView.class);
    view_tv_gz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toobar_title = Utils.findRequiredViewAsType(source, R.id.toobar_title, "field 'toobar_title'", RelativeLayout.class);
    target.balaceRefresh = Utils.findRequiredViewAsType(source, R.id.balace_refresh, "field 'balaceRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btn_zhuanru = null;
    target.btn_zhuanchu = null;
    target.tv_shop = null;
    target.tv_study = null;
    target.tvTitlebarTitle = null;
    target.tvRightButton2 = null;
    target.tvGz = null;
    target.toobar_title = null;
    target.balaceRefresh = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped; swapping each pair of lines would
    // call setOnClickListener on null.
    view_tv_gz.setOnClickListener(null);
    view_tv_gz = null;
    view_tv_right_button2.setOnClickListener(null);
    view_tv_right_button2 = null;
    this.target = null;
  }
}
