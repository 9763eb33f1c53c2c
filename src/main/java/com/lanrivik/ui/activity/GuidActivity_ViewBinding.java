/*
 * Looks up the contentPager and Immediate-experience views in the given source view and assigns
 * them to a GuidActivity's fields, failing if either view is absent. unbind nulls those fields and
 * the held target, and it may run only once.
 */
package com.lanrivik.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class GuidActivity_ViewBinding<T extends GuidActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuidActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentPager = Utils.findRequiredViewAsType(source, R.id.contentPager, "field 'contentPager'", ViewPager.class);
    target.ivImmediateExperience = Utils.findRequiredViewAsType(source, R.id.iv_Immediate_experience, "field 'ivImmediateExperience'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentPager = null;
    target.ivImmediateExperience = null;

    this.target = null;
  }
}
