/*
 * Looks up seven views for ExchangeGoodsActivity, two of them separate RecyclerViews, and assigns
 * them to its fields; unbind clears them and target. Construction fails with IllegalStateException
 * at the first id that is missing or has the wrong type.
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

public class ExchangeGoodsActivity_ViewBinding<T extends ExchangeGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // recyclerview and phone_recyclerview are distinct ids bound to distinct fields, so the two
    // lists never share a field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // rl_reason_for_returning must be a RelativeLayout, and et_content an EditText.
    target.rlReasonForReturning = Utils.findRequiredViewAsType(source, R.id.rl_reason_for_returning, "field 'rlReasonForReturning'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.phoneRecyclerview = Utils.findRequiredViewAsType(source, R.id.phone_recyclerview, "field 'phoneRecyclerview'", RecyclerView.class);
    target.tvSelectContent = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'tvSelectContent'", TextView.class);
    // A missing tv_commit leaves the six preceding fields set.
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on repeated unbind, leaving everything as it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerview = null;
    target.rlReasonForReturning = null;
    target.etContent = null;
    target.phoneRecyclerview = null;
    target.tvSelectContent = null;
    target.tvCommit = null;

    // Subsequent unbind calls will throw.
    this.target = null;
  }
}
