/*
 * Binds the single WebView of an OrgSynopsisFragment's layout to its webview field on construction
 * and sets that field back to null in unbind.
 */
package com.lanrivik.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class OrgSynopsisFragment_ViewBinding<T extends OrgSynopsisFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrgSynopsisFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;

    this.target = null;
  }
}
