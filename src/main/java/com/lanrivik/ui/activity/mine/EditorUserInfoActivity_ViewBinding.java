/*
 * Connects the twelve view fields of EditorUserInfoActivity to views found by id in a source view,
 * checking each one's type. unbind sets the same twelve fields back to null. ButterKnife.bind in
 * the activity's onCreate constructs this class, and a second unbind throws.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.view.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class EditorUserInfoActivity_ViewBinding<T extends EditorUserInfoActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind, and doubles as the flag that unbind checks.
   */
  protected T target;

  @UiThread
  public EditorUserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name identifies which field failed in that message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llUpdateHeader = Utils.findRequiredViewAsType(source, R.id.ll_update_header, "field 'llUpdateHeader'", LinearLayout.class);
    target.rlUpdateGender = Utils.findRequiredViewAsType(source, R.id.rl_update_gender, "field 'rlUpdateGender'", RelativeLayout.class);
    target.rlUpdatePhone = Utils.findRequiredViewAsType(source, R.id.rl_update_phone, "field 'rlUpdatePhone'", RelativeLayout.class);
    target.rlUpdatePassword = Utils.findRequiredViewAsType(source, R.id.rl_update_password, "field 'rlUpdatePassword'", RelativeLayout.class);
    target.rlAuthentication = Utils.findRequiredViewAsType(source, R.id.rl_authentication, "field 'rlAuthentication'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.questionIcon = Utils.findRequiredViewAsType(source, R.id.question_icon, "field 'questionIcon'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llUpdateHeader = null;
    target.rlUpdateGender = null;
    target.rlUpdatePhone = null;
    target.rlUpdatePassword = null;
    target.rlAuthentication = null;
    target.ivHeader = null;
    target.questionIcon = null;
    target.tvRight = null;
    target.tvNickName = null;
    target.tvGender = null;
    target.tvAuthentication = null;

    // Dropping the reference lets the activity be collected even if this binding is still held.
    this.target = null;
  }
}
