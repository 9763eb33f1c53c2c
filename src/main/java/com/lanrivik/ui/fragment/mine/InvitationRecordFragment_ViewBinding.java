/*
 * Connects InvitationRecordFragment's two @BindView fields to views in an inflated layout and
 * clears them later. The constructor finds the RecyclerView and SwipeRefreshLayout by id and casts
 * them; unbind nulls both fields and the stored target, so only the first call succeeds.
 */
package com.lanrivik.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class InvitationRecordFragment_ViewBinding<T extends InvitationRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InvitationRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
    // layout or the view has a different type.
    target.invitationRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.invitation_record_recyclerView, "field 'invitationRecordRecyclerView'", RecyclerView.class);
    target.invitationRecordRefresh = Utils.findRequiredViewAsType(source, R.id.invitation_record_refresh, "field 'invitationRecordRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.invitationRecordRecyclerView = null;
    target.invitationRecordRefresh = null;

    this.target = null;
  }
}
