/*
 * Binds eight views of a RefundActivity, including two RecyclerViews, two EditTexts and a
 * RelativeLayout, into the activity's fields and releases them in unbind. The constructor fills
 * the fields in one pass over the source view. Any missing or mistyped id aborts it with an
 * exception, leaving the fields before it already set.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class RefundActivity_ViewBinding<T extends RefundActivity> implements Unbinder {
  protected T target;

  /**
   * Must be called on the UI thread. source is the root view searched for each id.
   */
  @UiThread
  public RefundActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlReasonForReturning = Utils.findRequiredViewAsType(source, R.id.rl_reason_for_returning, "field 'rlReasonForReturning'", RelativeLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.phoneRecyclerview = Utils.findRequiredViewAsType(source, R.id.phone_recyclerview, "field 'phoneRecyclerview'", RecyclerView.class);
    target.refundNumber = Utils.findRequiredViewAsType(source, R.id.refund_number, "field 'refundNumber'", EditText.class);
    target.refundContent = Utils.findRequiredViewAsType(source, R.id.refund_content, "field 'refundContent'", EditText.class);
    target.tvSelectContent = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'tvSelectContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rlReasonForReturning = null;
    target.tvCommit = null;
    target.recyclerview = null;
    target.phoneRecyclerview = null;
    target.refundNumber = null;
    target.refundContent = null;
    target.tvSelectContent = null;

    // Dropping the activity reference last makes any later unbind throw instead of running again.
    this.target = null;
  }
}
