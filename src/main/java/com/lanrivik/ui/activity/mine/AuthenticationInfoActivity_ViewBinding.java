/*
 * Binds six views of an AuthenticationInfoActivity (two images, two TextViews and two EditTexts)
 * into its fields and nulls the same six in unbind. The constructor must run on the UI thread with
 * the activity's root view as source, and unbind may be called only once.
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
public class AuthenticationInfoActivity_ViewBinding<T extends AuthenticationInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthenticationInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id listed here must exist in activity_authentication_info.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Each call checks both presence and class, throwing IllegalStateException with the quoted
    // field name in the message. An EditText swapped for a TextView in the layout would fail here.
    target.ivIdCard = Utils.findRequiredViewAsType(source, R.id.iv_id_card, "field 'ivIdCard'", ImageView.class);
    target.tvStandardCase = Utils.findRequiredViewAsType(source, R.id.tv_standard_case, "field 'tvStandardCase'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edIDNumber = Utils.findRequiredViewAsType(source, R.id.ed_iDNumber, "field 'edIDNumber'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivIdCard = null;
    target.tvStandardCase = null;
    target.tvRight = null;
    target.edName = null;
    target.edIDNumber = null;

    // After this the binding keeps no reference to the activity.
    this.target = null;
  }
}
