/*
 * Looks up each view of a MyInviteActivity layout by id, stores it in the matching field of the
 * activity, and clears those fields again in unbind.
 */
package com.lanrivik.ui.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scrollablelayout.ScrollableLayout;
import com.lanrivik.R;

/**
 * Holds the target from construction until unbind; the type parameter also accepts subclasses of
 * MyInviteActivity.
 */
public class MyInviteActivity_ViewBinding<T extends MyInviteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyInviteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.myInviteTab = Utils.findRequiredViewAsType(source, R.id.my_invite_tab, "field 'myInviteTab'", TabLayout.class);
    target.myInviteViewPager = Utils.findRequiredViewAsType(source, R.id.my_invite_viewPager, "field 'myInviteViewPager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollableLayout.class);
    target.allConut = Utils.findRequiredViewAsType(source, R.id.all_conut, "field 'allConut'", TextView.class);
    target.tvAlreadyInvited = Utils.findRequiredViewAsType(source, R.id.tv_already_invited, "field 'tvAlreadyInvited'", TextView.class);
    target.tvAlreadyReappearing = Utils.findRequiredViewAsType(source, R.id.tv_already_reappearing, "field 'tvAlreadyReappearing'", TextView.class);
    target.tvAlreadyOrg = Utils.findRequiredViewAsType(source, R.id.tv_already_org, "field 'tvAlreadyOrg'", TextView.class);
    target.tvToBeReturned = Utils.findRequiredViewAsType(source, R.id.tv_to_be_returned, "field 'tvToBeReturned'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.myInviteTab = null;
    target.myInviteViewPager = null;
    target.scrollView = null;
    target.allConut = null;
    target.tvAlreadyInvited = null;
    target.tvAlreadyReappearing = null;
    target.tvAlreadyOrg = null;
    target.tvToBeReturned = null;

    // Dropping the reference marks the binding as cleared and stops it from holding on to the
    // activity.
    this.target = null;
  }
}
