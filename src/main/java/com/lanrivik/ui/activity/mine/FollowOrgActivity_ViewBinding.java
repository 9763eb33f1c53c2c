/*
 * Binds the back image, a linear layout, a list and the app's SwipeRefreshLayout of a
 * FollowOrgActivity into its fields. The constructor fills them and unbind empties them again,
 * once.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class FollowOrgActivity_ViewBinding<T extends FollowOrgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FollowOrgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id listed here must exist in activity_follow_org.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
    target.followOrgRecyclerView = Utils.findRequiredViewAsType(source, R.id.follow_org_recyclerView, "field 'followOrgRecyclerView'", RecyclerView.class);
    // Typed against the app's own SwipeRefreshLayout class, so the layout must use that class at
    // this id.
    target.followOrgRefresh = Utils.findRequiredViewAsType(source, R.id.follow_org_refresh, "field 'followOrgRefresh'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llBitmap = null;
    target.followOrgRecyclerView = null;
    // Every field set in the constructor is nulled here. A field left out would keep its view
    // after unbind.
    target.followOrgRefresh = null;

    this.target = null;
  }
}
