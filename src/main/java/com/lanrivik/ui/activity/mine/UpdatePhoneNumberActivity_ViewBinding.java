/*
 * Binds the back image, the phone-number EditText and the next text view of an
 * UpdatePhoneNumberActivity, and nulls the three fields on unbind.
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

// Generated code from Butter Knife. Do not modify!
public class UpdatePhoneNumberActivity_ViewBinding<T extends UpdatePhoneNumberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePhoneNumberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id listed here must exist in activity_update_phone_number.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Fails at bind time with an exception naming etPhonenum if et_phonenum is missing or is not
    // an EditText.
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws when called after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etPhonenum = null;
    target.tvNext = null;

    // After this the binder holds nothing.
    this.target = null;
  }
}
