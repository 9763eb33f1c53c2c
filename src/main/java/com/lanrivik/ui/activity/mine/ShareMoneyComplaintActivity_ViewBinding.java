/*
 * Binds ten views of a ShareMoneyComplaintActivity into its fields, among them the title bar's
 * TextView, a RecyclerView and an EditText, and clears all ten in unbind. The constructor runs
 * once on the UI thread against the activity's root view, and unbind reverses it and may run only
 * once.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class ShareMoneyComplaintActivity_ViewBinding<T extends ShareMoneyComplaintActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareMoneyComplaintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookups stop at the first id that is missing or of the wrong class, throwing
    // IllegalStateException with that field's quoted name.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvZh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tvZh'", TextView.class);
    target.feedbackTv = Utils.findRequiredViewAsType(source, R.id.feedback_tv, "field 'feedbackTv'", TextView.class);
    target.editFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'editFeedback'", EditText.class);
    target.feedbackNum = Utils.findRequiredViewAsType(source, R.id.feedback_num, "field 'feedbackNum'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.phoneRecyclerview = Utils.findRequiredViewAsType(source, R.id.phone_recyclerview, "field 'phoneRecyclerview'", RecyclerView.class);
    // tvTitlebarTitle is bound here as well, so the title-bar TextView must exist in this layout
    // under that id.
    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Detects a repeated unbind through the nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCommit = null;
    target.tvUsername = null;
    target.tvZh = null;
    target.feedbackTv = null;
    target.editFeedback = null;
    target.feedbackNum = null;
    target.tvTimes = null;
    target.phoneRecyclerview = null;
    target.tvTitlebarTitle = null;

    // Drops the activity reference so the binding does not keep it reachable.
    this.target = null;
  }
}
