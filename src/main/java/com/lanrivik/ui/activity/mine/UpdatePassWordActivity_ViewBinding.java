/*
 * Binds the back image, three password EditTexts and the submit text view of an
 * UpdatePassWordActivity into its fields, and nulls them on unbind.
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
public class UpdatePassWordActivity_ViewBinding<T extends UpdatePassWordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePassWordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id listed here must exist in activity_update_password.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // etPassword, edNewPassword and etPasswordAgain are all EditText. If any of these ids becomes
    // another widget type in the layout, the cast check fails when the activity binds.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'edNewPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.tvUpdatePassword = Utils.findRequiredViewAsType(source, R.id.tv_update_password, "field 'tvUpdatePassword'", TextView.class);
  }

  /**
   * CallSuper means an overriding subclass must call this so the fields still get cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etPassword = null;
    target.edNewPassword = null;
    target.etPasswordAgain = null;
    target.tvUpdatePassword = null;

    // Cleared last so that a second unbind hits the check above and throws.
    this.target = null;
  }
}
