/*
 * Binds five views of a StudyMoneyAccountActivity and clears them on unbind. Among them are a
 * SwipeRefreshLayout from the app's own widget package and a RecyclerView.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class StudyMoneyAccountActivity_ViewBinding<T extends StudyMoneyAccountActivity> implements Unbinder {
  protected T target;

  /**
   * target is declared final but nothing here captures it. Each lookup throws if its id is missing
   * or its view is of another type.
   */
  @UiThread
  public StudyMoneyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvStudyMoney = Utils.findRequiredViewAsType(source, R.id.tv_study_money, "field 'tvStudyMoney'", TextView.class);
    target.tvBalanceContent = Utils.findRequiredViewAsType(source, R.id.tv_balance_content, "field 'tvBalanceContent'", TextView.class);
    // The refresh layout is the app's own class, so the view with this id must be that class or a
    // subclass, not the support library's SwipeRefreshLayout.
    target.studyAccountRefresh = Utils.findRequiredViewAsType(source, R.id.study_account_refresh, "field 'studyAccountRefresh'", SwipeRefreshLayout.class);
    target.studyAccountRecyclerview = Utils.findRequiredViewAsType(source, R.id.study_account_recyclerview, "field 'studyAccountRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvStudyMoney = null;
    target.tvBalanceContent = null;
    target.studyAccountRefresh = null;
    target.studyAccountRecyclerview = null;

    this.target = null;
  }
}
