/*
 * Assigns AssignmentActivity's nine view fields (ImageViews, TextViews and EditTexts) from a view
 * tree, and releases them in unbind. Lookups happen once, in the constructor. unbind throws if it
 * is called after an earlier unbind has already cleared target.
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

/**
 * Holds no views itself; it only writes into, and later clears, the fields of target.
 */
public class AssignmentActivity_ViewBinding<T extends AssignmentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AssignmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivGoOut = Utils.findRequiredViewAsType(source, R.id.iv_go_out, "field 'ivGoOut'", ImageView.class);
    target.ivInto = Utils.findRequiredViewAsType(source, R.id.iv_into, "field 'ivInto'", ImageView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    // et_count and et_content must be EditText views; a plain TextView at either id fails the type
    // check and throws IllegalStateException.
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivStudy = Utils.findRequiredViewAsType(source, R.id.iv_study, "field 'ivStudy'", ImageView.class);
    // A failure on any id stops the constructor, leaving only the fields before it assigned; for
    // example, a missing iv_shop leaves eight of the nine set.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The exception message is the only signal of a double unbind; nothing is modified on this
    // path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivGoOut = null;
    target.ivInto = null;
    target.tvCommit = null;
    target.etCount = null;
    target.etContent = null;
    target.tvCount = null;
    target.ivStudy = null;
    target.ivShop = null;

    this.target = null;
  }
}
