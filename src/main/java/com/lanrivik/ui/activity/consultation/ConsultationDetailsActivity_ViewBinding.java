/*
 * Looks up eleven views for ConsultationDetailsActivity, including a WebView, several TextViews,
 * two ImageViews and a RelativeLayout, and stores each in a field of the activity. unbind later
 * nulls every one of those fields and the stored target, so the binding serves one bind and one
 * unbind.
 */
package com.lanrivik.ui.activity.consultation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

/**
 * T is bounded by the activity type, so a subclass of that activity can be passed in and still
 * receive these fields.
 */
public class ConsultationDetailsActivity_ViewBinding<T extends ConsultationDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultationDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field text, when the id is
    // not found under source or when the view is not of the given class.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvZanCount = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tvZanCount'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'", TextView.class);
    // rl_item must be a RelativeLayout or a subclass of it; any other layout type fails the cast
    // check and the constructor throws.
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding; the exception is thrown before any field changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these writes the activity no longer holds references to the WebView or the other bound
    // views.
    target.webview = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.tvSource = null;
    target.tvTimes = null;
    target.tvReadCount = null;
    target.tvZanCount = null;
    target.ivZan = null;
    target.tvTitlebarTitle = null;
    target.rlItem = null;

    // Once this is null, this binding cannot be unbound again.
    this.target = null;
  }
}
