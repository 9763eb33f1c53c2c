/*
 * Binds the back image, a TabLayout, a ViewPager and two TextViews of a ShareMoneyRecordActivity
 * into its fields and nulls them in unbind. The tab strip and pager are only stored; this binding
 * neither links them nor sets an adapter.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class ShareMoneyRecordActivity_ViewBinding<T extends ShareMoneyRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareMoneyRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Every lookup checks id and class and throws IllegalStateException naming the field on
    // failure.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.shareMoneyTab = Utils.findRequiredViewAsType(source, R.id.share_money_tab, "field 'shareMoneyTab'", TabLayout.class);
    target.shareMoneyViewpage = Utils.findRequiredViewAsType(source, R.id.share_money_viewpage, "field 'shareMoneyViewpage'", ViewPager.class);
    target.tvLaunch = Utils.findRequiredViewAsType(source, R.id.tv_launch, "field 'tvLaunch'", TextView.class);
    target.tvPartake = Utils.findRequiredViewAsType(source, R.id.tv_partake, "field 'tvPartake'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.shareMoneyTab = null;
    target.shareMoneyViewpage = null;
    target.tvLaunch = null;
    target.tvPartake = null;

    // Once this is cleared, the binding cannot be unbound again.
    this.target = null;
  }
}
