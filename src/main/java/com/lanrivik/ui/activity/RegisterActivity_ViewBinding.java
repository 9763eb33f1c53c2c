/*
 * Copies the four views that RegisterActivity reads from an inflated view tree into that
 * activity's fields, and later clears them. The constructor fills the fields; unbind empties them
 * and may run only once, since a second call finds target null and throws.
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
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id listed here must exist in activity_login.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type; the fields are filled in order, so a missing tv_register still leaves
    // the first three set.
    target.enterPassword = Utils.findRequiredViewAsType(source, R.id.enter_password, "field 'enterPassword'", EditText.class);
    target.enterPasswordAgain = Utils.findRequiredViewAsType(source, R.id.enter_password_again, "field 'enterPasswordAgain'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The check comes before any write, so a repeated call changes nothing before it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.enterPassword = null;
    target.enterPasswordAgain = null;
    target.tvRegister = null;

    // Clearing this reference is what makes the next unbind fail the check above.
    this.target = null;
  }
}
