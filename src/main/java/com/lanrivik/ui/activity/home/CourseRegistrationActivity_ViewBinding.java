/*
 * Wires the views of a course registration screen into fields of the target activity and clears
 * them again. The constructor looks up each view in the given source view by id, checks its type
 * and stores it on the target; ButterKnife's required lookups throw when an id is absent or of the
 * wrong type, so the layout must hold every one of these ids. unbind then sets the same fields to
 * null and drops the target, so each binding can be unbound only once.
 */
package com.lanrivik.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

/**
 * The type parameter lets a subclass of the activity reuse this binding; target is kept only so
 * unbind can reach the same instance later.
 */
public class CourseRegistrationActivity_ViewBinding<T extends CourseRegistrationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CourseRegistrationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.classOrderImg = Utils.findRequiredViewAsType(source, R.id.class_order_img, "field 'classOrderImg'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.cashPay = Utils.findRequiredViewAsType(source, R.id.cash_pay, "field 'cashPay'", LinearLayout.class);
    target.ygPay = Utils.findRequiredViewAsType(source, R.id.yg_pay, "field 'ygPay'", LinearLayout.class);
    // The two separator views are taken as plain View with no cast, so a view of any type under
    // these ids will bind.
    target.viewCash = Utils.findRequiredView(source, R.id.view_cash, "field 'viewCash'");
    target.viewYx = Utils.findRequiredView(source, R.id.view_yx, "field 'viewYx'");
    target.yxBalance = Utils.findRequiredViewAsType(source, R.id.yx_balance, "field 'yxBalance'", TextView.class);
    // Bound as a RelativeLayout under the rl_ id, so the field's declared type must accept a
    // RelativeLayout whatever its prefix says.
    target.llYgItem01 = Utils.findRequiredViewAsType(source, R.id.rl_yg_item01, "field 'llYgItem01'", RelativeLayout.class);
    target.stillNeedYx = Utils.findRequiredViewAsType(source, R.id.still_need_yx, "field 'stillNeedYx'", TextView.class);
    target.llYgItem02 = Utils.findRequiredViewAsType(source, R.id.ll_yg_item02, "field 'llYgItem02'", LinearLayout.class);
    target.llCashItem01 = Utils.findRequiredViewAsType(source, R.id.rl_cash_item01, "field 'llCashItem01'", RelativeLayout.class);
    target.llCashItem02 = Utils.findRequiredViewAsType(source, R.id.ll_cash_item02, "field 'llCashItem02'", LinearLayout.class);
    // Looked up as a TextView, so this field's declared type must accept a TextView.
    target.llItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'llItem1'", TextView.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.llWechatPay = Utils.findRequiredViewAsType(source, R.id.ll_wechat_pay, "field 'llWechatPay'", LinearLayout.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'tvItem2'", TextView.class);
    target.llSendBi = Utils.findRequiredViewAsType(source, R.id.ll_send_bi, "field 'llSendBi'", LinearLayout.class);
    target.tvDeterminePayment = Utils.findRequiredViewAsType(source, R.id.tv_determine_payment, "field 'tvDeterminePayment'", TextView.class);
    // The three payment check boxes are only bound here; no listeners are attached, so any
    // checking behavior comes from the activity itself.
    target.yePay = Utils.findRequiredViewAsType(source, R.id.ye_pay, "field 'yePay'", CheckBox.class);
    target.checkboxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'checkboxAlipay'", CheckBox.class);
    target.checkboxWechatPay = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat_pay, "field 'checkboxWechatPay'", CheckBox.class);
    target.tvYe = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tvYe'", TextView.class);
    target.tvHxpay = Utils.findRequiredViewAsType(source, R.id.tv_hxpay, "field 'tvHxpay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of this method, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be released even while the activity object is still
    // referenced.
    target.ivBack = null;
    target.tvOrderNumber = null;
    target.classOrderImg = null;
    target.tvClassName = null;
    target.tvOrgName = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvLocation = null;
    target.cashPay = null;
    target.ygPay = null;
    target.viewCash = null;
    target.viewYx = null;
    target.yxBalance = null;
    target.llYgItem01 = null;
    target.stillNeedYx = null;
    target.llYgItem02 = null;
    target.llCashItem01 = null;
    target.llCashItem02 = null;
    target.llItem1 = null;
    target.llAlipay = null;
    target.llWechatPay = null;
    target.tvItem2 = null;
    target.llSendBi = null;
    target.tvDeterminePayment = null;
    target.yePay = null;
    target.checkboxAlipay = null;
    target.checkboxWechatPay = null;
    target.tvYe = null;
    target.tvHxpay = null;

    this.target = null;
  }
}
