/*
 * Fills eight view fields of AddReveivingAddressActivity, covering name, number and address
 * inputs, location rows and action texts, from a view tree, and clears them on unbind. Each lookup
 * requires its id to exist with a compatible view type, otherwise construction stops with
 * IllegalStateException.
 */
package com.lanrivik.ui.activity.mall;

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

public class AddReveivingAddressActivity_ViewBinding<T extends AddReveivingAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddReveivingAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // ll_location is checked as a LinearLayout; a view of another layout class fails here.
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.etDetailedAddress = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'etDetailedAddress'", EditText.class);
    target.tvFixedPosition = Utils.findRequiredViewAsType(source, R.id.tv_fixed_position, "field 'tvFixedPosition'", TextView.class);
    // etLocation is filled from the tv_location id and checked only as a TextView, so any TextView
    // subclass there, EditText included, passes the type check.
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'etLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is reset in this block, so the activity keeps no view
    // references once unbind returns.
    target.ivBack = null;
    target.tvCompleted = null;
    target.etName = null;
    target.etNumber = null;
    target.llLocation = null;
    target.etDetailedAddress = null;
    target.tvFixedPosition = null;
    target.etLocation = null;

    // Records that this binding has been cleared.
    this.target = null;
  }
}
