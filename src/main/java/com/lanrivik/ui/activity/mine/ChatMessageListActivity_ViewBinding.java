/*
 * Binds the back image and the list RecyclerView of a ChatMessageListActivity into its fields and
 * nulls both in unbind, which can run only once.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

// Generated code from Butter Knife. Do not modify!
public class ChatMessageListActivity_ViewBinding<T extends ChatMessageListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatMessageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id listed here must exist in activity_chat_message_list.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Throws IllegalStateException naming 'recyclerview' if the id is missing or its view is not a
    // RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerview = null;

    // Clearing target last means a repeat unbind hits the guard above.
    this.target = null;
  }
}
