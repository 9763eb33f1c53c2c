/*
 * Binds thirteen views of the login and registration screen to the activity's fields: inputs for
 * phone number, password, code and invitation code, the buttons and texts, and two LinearLayout
 * groups, llPassword and llCode. The constructor looks each id up in source and casts it, and
 * unbind clears the same thirteen fields in the same order.
 */
package com.lanrivik.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

// Generated code from Butter Knife. Do not modify!
public class LoginOrRegisterActivity_ViewBinding<T extends LoginOrRegisterActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards.
   */
  protected T target;

  /**
   * Must run on the UI thread, since it reads views from the hierarchy.
   */
  @UiThread
  public LoginOrRegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id listed here must exist in activity_login_or_register.
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    // Each lookup throws right away if its id is missing or its view has another type; the quoted
    // name only labels that error.
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvPhoneLogin = Utils.findRequiredViewAsType(source, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    target.edRegisterCode = Utils.findRequiredViewAsType(source, R.id.ed_register_code, "field 'edRegisterCode'", EditText.class);
    target.tvCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    // The two groups are cast to LinearLayout, so the layout must use that class, or a subclass of
    // it, for both ids.
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
  }

  /**
   * A subclass that overrides unbind must call this one, so these fields are cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is nulled here, so the activity keeps no view references
    // after unbind.
    target.tvRegister = null;
    target.etPhonenum = null;
    target.etPassword = null;
    target.forgetPassword = null;
    target.tvLogin = null;
    target.tvPhoneLogin = null;
    target.edRegisterCode = null;
    target.tvCodeLogin = null;
    target.tvSendCode = null;
    target.llPassword = null;
    target.llCode = null;
    target.ivBack = null;
    target.etInvitationCode = null;

    // Clearing target lets the activity be freed and marks this binding as used.
    this.target = null;
  }
}
