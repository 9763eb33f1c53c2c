/*
 * Populates four fields of SelectLocationActivity (back icon, location text, search box, relocate
 * text) from a view tree, then nulls them on unbind. The two steps are meant to run once each, in
 * that order; a second unbind throws.
 */
package com.lanrivik.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class SelectLocationActivity_ViewBinding<T extends SelectLocationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectLocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Among these lookups only et_location_search has to be an EditText; the others pass as
    // ImageView or TextView.
    target.etLocationSearch = Utils.findRequiredViewAsType(source, R.id.et_location_search, "field 'etLocationSearch'", EditText.class);
    // If tv_relocation is missing, the three fields before it are already filled when the
    // exception is raised.
    target.tvRelocation = Utils.findRequiredViewAsType(source, R.id.tv_relocation, "field 'tvRelocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard for a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvLocation = null;
    target.etLocationSearch = null;
    target.tvRelocation = null;

    // Later unbind calls will throw at the guard.
    this.target = null;
  }
}
