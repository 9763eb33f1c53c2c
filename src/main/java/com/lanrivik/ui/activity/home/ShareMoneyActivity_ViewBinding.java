/*
 * Connects ShareMoneyActivity to four views: two ImageViews, a support-library TabLayout and a
 * ViewPager, and clears those fields on unbind. Binding happens once in the constructor, and
 * unbind may run only once.
 */
package com.lanrivik.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class ShareMoneyActivity_ViewBinding<T extends ShareMoneyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // The tab strip and the pager are bound as separate fields; connecting them is left to the
    // activity, since nothing here links one to the other.
    target.shareMoneyTab = Utils.findRequiredViewAsType(source, R.id.share_money_tab, "field 'shareMoneyTab'", TabLayout.class);
    // share_money_viewpage must be a support ViewPager or a subclass, or the type check throws
    // IllegalStateException.
    target.shareMoneyViewpage = Utils.findRequiredViewAsType(source, R.id.share_money_viewpage, "field 'shareMoneyViewpage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nothing is cleared when this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivAdd = null;
    target.shareMoneyTab = null;
    target.shareMoneyViewpage = null;

    // Makes unbind single-use.
    this.target = null;
  }
}
