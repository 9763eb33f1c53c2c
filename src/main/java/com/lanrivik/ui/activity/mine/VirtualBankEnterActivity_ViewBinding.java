/*
 * Connects the eleven annotated fields of VirtualBankEnterActivity to views found by id under a
 * source view. Each lookup also checks the view's type. unbind clears every field and then the
 * target itself, so a second unbind fails.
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

public class VirtualBankEnterActivity_ViewBinding<T extends VirtualBankEnterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VirtualBankEnterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout, so the fields are never
    // left null after construction.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.toobar_title = Utils.findRequiredViewAsType(source, R.id.toobar_title, "field 'toobar_title'", RelativeLayout.class);
    target.llt_shop = Utils.findRequiredViewAsType(source, R.id.llt_shop, "field 'llt_shop'", LinearLayout.class);
    target.llt_study = Utils.findRequiredViewAsType(source, R.id.llt_study, "field 'llt_study'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_lable = Utils.findRequiredViewAsType(source, R.id.tv_money_lable, "field 'tv_money_lable'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    target.btn_submit_all = Utils.findRequiredViewAsType(source, R.id.btn_submit_all, "field 'btn_submit_all'", TextView.class);
    target.iv_shop_check = Utils.findRequiredViewAsType(source, R.id.iv_shop_check, "field 'iv_shop_check'", ImageView.class);
    target.iv_study_check = Utils.findRequiredViewAsType(source, R.id.iv_study_check, "field 'iv_study_check'", ImageView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding by failing with IllegalStateException once target has been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.toobar_title = null;
    target.llt_shop = null;
    target.llt_study = null;
    target.tv_money = null;
    target.tv_money_lable = null;
    target.btn_submit = null;
    target.btn_submit_all = null;
    target.iv_shop_check = null;
    target.iv_study_check = null;
    target.et_money = null;

    // Dropping the target reference lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
