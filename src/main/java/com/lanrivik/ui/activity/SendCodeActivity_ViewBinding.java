/*
 * Fills SendCodeActivity's five view fields from a view tree and clears them again on unbind. The
 * constructor must run before unbind, and unbind works only once because it nulls target and then
 * throws on any later call.
 */
package com.lanrivik.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

// Generated code from Butter Knife. Do not modify!
public class SendCodeActivity_ViewBinding<T extends SendCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SendCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id listed here must exist in activity_register.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.edPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phone_num, "field 'edPhoneNum'", EditText.class);
    target.edRegisterCode = Utils.findRequiredViewAsType(source, R.id.ed_register_code, "field 'edRegisterCode'", EditText.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    // Lookups run in order and stop at the first failure: if tv_next is absent, the other four
    // fields are already assigned when the IllegalStateException is thrown.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.edPhoneNum = null;
    target.edRegisterCode = null;
    target.tvSendCode = null;
    target.tvNext = null;

    // Without this, repeated unbind calls would silently null the fields again rather than
    // throwing.
    this.target = null;
  }
}
