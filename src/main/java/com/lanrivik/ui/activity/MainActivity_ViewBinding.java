/*
 * Binds the main screen's content frame, its RadioGroup and five RadioButtons to the activity's
 * fields. The constructor finds each id in source and casts it; unbind nulls all seven fields and
 * drops the target.
 */
package com.lanrivik.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

/**
 * Typed on T so that a subclass of MainActivity can reuse this binding.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, since it reads views from the hierarchy.
   */
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws from findRequiredViewAsType at bind time, not at
    // first use.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.rgGraoup = Utils.findRequiredViewAsType(source, R.id.rg_graoup, "field 'rgGraoup'", RadioGroup.class);
    target.rbIndex = Utils.findRequiredViewAsType(source, R.id.rb_index, "field 'rbIndex'", RadioButton.class);
    target.rbOrganization = Utils.findRequiredViewAsType(source, R.id.rb_organization, "field 'rbOrganization'", RadioButton.class);
    target.rbMall = Utils.findRequiredViewAsType(source, R.id.rb_mall, "field 'rbMall'", RadioButton.class);
    target.rbConsultation = Utils.findRequiredViewAsType(source, R.id.rb_consultation, "field 'rbConsultation'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
  }

  /**
   * A subclass that overrides unbind must call this, so the fields are cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContent = null;
    target.rgGraoup = null;
    target.rbIndex = null;
    target.rbOrganization = null;
    target.rbMall = null;
    target.rbConsultation = null;
    target.rbMine = null;

    // Dropping target lets the activity be freed.
    this.target = null;
  }
}
