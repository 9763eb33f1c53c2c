/*
 * Binds six views of a WithdrawalsActivity and clears them on unbind: back and pop images, the
 * name, card number and amount EditTexts, and a confirm text view.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class WithdrawalsActivity_ViewBinding<T extends WithdrawalsActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups stop at the first missing or mistyped id with an exception, so every one of these six
   * ids must be in the layout the activity inflates.
   */
  @UiThread
  public WithdrawalsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPop = Utils.findRequiredViewAsType(source, R.id.iv_pop, "field 'ivPop'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these EditText fields are null, any later read of etAmount or the others in the
    // activity gets a NullPointerException rather than stale text.
    target.ivBack = null;
    target.ivPop = null;
    target.etName = null;
    target.etCardNumber = null;
    target.etAmount = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
