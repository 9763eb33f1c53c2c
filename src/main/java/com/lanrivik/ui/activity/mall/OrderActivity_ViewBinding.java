/*
 * Binds the views of OrderActivity's layout into the activity's fields by resource ID, and
 * releases them again. The constructor looks up each required view in source and, where a type is
 * given, casts it to that field's type. unbind nulls the same fields and then the stored target,
 * so calling unbind a second time throws IllegalStateException.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind so that later calls can detect the
   * cleared state.
   */
  protected T target;

  /**
   * Must be given a source view that already contains every ID listed below, because each lookup
   * is a required one.
   */
  @UiThread
  public OrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is what ButterKnife reports if this ID is missing from the
    // source view.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llReceivingAddress = Utils.findRequiredViewAsType(source, R.id.ll_receiving_address, "field 'llReceivingAddress'", LinearLayout.class);
    target.shopOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_order_recyclerView, "field 'shopOrderRecyclerView'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // viewCash and viewYx are bound as plain View, so no cast is applied and any view type with
    // these IDs fits.
    target.viewCash = Utils.findRequiredView(source, R.id.view_cash, "field 'viewCash'");
    target.viewYx = Utils.findRequiredView(source, R.id.view_yx, "field 'viewYx'");
    target.yxBalance = Utils.findRequiredViewAsType(source, R.id.yx_balance, "field 'yxBalance'", TextView.class);
    target.rlYgItem01 = Utils.findRequiredViewAsType(source, R.id.rl_yg_item01, "field 'rlYgItem01'", RelativeLayout.class);
    target.stillNeedYx = Utils.findRequiredViewAsType(source, R.id.still_need_yx, "field 'stillNeedYx'", TextView.class);
    target.llYgItem02 = Utils.findRequiredViewAsType(source, R.id.ll_yg_item02, "field 'llYgItem02'", LinearLayout.class);
    target.tvYe = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tvYe'", TextView.class);
    target.yePay = Utils.findRequiredViewAsType(source, R.id.ye_pay, "field 'yePay'", CheckBox.class);
    target.rlCashItem01 = Utils.findRequiredViewAsType(source, R.id.rl_cash_item01, "field 'rlCashItem01'", RelativeLayout.class);
    target.tvHxpay = Utils.findRequiredViewAsType(source, R.id.tv_hxpay, "field 'tvHxpay'", TextView.class);
    target.llCashItem02 = Utils.findRequiredViewAsType(source, R.id.ll_cash_item02, "field 'llCashItem02'", LinearLayout.class);
    // ll_item1 is cast to TextView, so the layout must declare a TextView with this ID, whatever
    // its name suggests.
    target.llItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'llItem1'", TextView.class);
    target.checkboxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'checkboxAlipay'", CheckBox.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.checkboxWechatPay = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat_pay, "field 'checkboxWechatPay'", CheckBox.class);
    target.llWechatPay = Utils.findRequiredViewAsType(source, R.id.ll_wechat_pay, "field 'llWechatPay'", LinearLayout.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'tvItem2'", TextView.class);
    target.cashPay = Utils.findRequiredViewAsType(source, R.id.cash_pay, "field 'cashPay'", LinearLayout.class);
    target.ygPay = Utils.findRequiredViewAsType(source, R.id.yg_pay, "field 'ygPay'", LinearLayout.class);
    target.llSendStudyBi = Utils.findRequiredViewAsType(source, R.id.ll_send_study_bi, "field 'llSendStudyBi'", LinearLayout.class);
    target.llSendShopBi = Utils.findRequiredViewAsType(source, R.id.ll_send_shop_bi, "field 'llSendShopBi'", LinearLayout.class);
    target.sendStudyCheckbox = Utils.findRequiredViewAsType(source, R.id.send_study_checkbox, "field 'sendStudyCheckbox'", CheckBox.class);
    target.sendShopCheckbox = Utils.findRequiredViewAsType(source, R.id.send_shop_checkbox, "field 'sendShopCheckbox'", CheckBox.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so that these fields are also
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running on a target whose fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llReceivingAddress = null;
    target.shopOrderRecyclerView = null;
    target.tvAddress = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvPay = null;
    target.viewCash = null;
    target.viewYx = null;
    target.yxBalance = null;
    target.rlYgItem01 = null;
    target.stillNeedYx = null;
    target.llYgItem02 = null;
    target.tvYe = null;
    target.yePay = null;
    target.rlCashItem01 = null;
    target.tvHxpay = null;
    target.llCashItem02 = null;
    target.llItem1 = null;
    target.checkboxAlipay = null;
    target.llAlipay = null;
    target.checkboxWechatPay = null;
    target.llWechatPay = null;
    target.tvItem2 = null;
    target.cashPay = null;
    target.ygPay = null;
    target.llSendStudyBi = null;
    target.llSendShopBi = null;
    target.sendStudyCheckbox = null;
    target.sendShopCheckbox = null;

    // Clearing the reference last lets the check above reject any later unbind call.
    this.target = null;
  }
}
