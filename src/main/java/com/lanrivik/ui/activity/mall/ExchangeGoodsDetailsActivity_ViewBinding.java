/*
 * Binds fifteen views of ExchangeGoodsDetailsActivity, namely a title, two ImageViews, a
 * RecyclerView, a LinearLayout and many TextViews for status, reason, price, time, number and
 * three content lines, into its fields, and clears them in unbind. Lookups run in the order
 * listed, beginning with the title rather than the back icon. unbind runs once, after
 * construction.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class ExchangeGoodsDetailsActivity_ViewBinding<T extends ExchangeGoodsDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeGoodsDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Here the title text is looked up first, so a missing title fails before any other field is
    // assigned.
    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivImgRight = Utils.findRequiredViewAsType(source, R.id.iv_img_right, "field 'ivImgRight'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvConsultation = Utils.findRequiredViewAsType(source, R.id.tv_consultation, "field 'tvConsultation'", TextView.class);
    // ll_price must be a LinearLayout; any other container type throws during the type check.
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.customerServiceStatus = Utils.findRequiredViewAsType(source, R.id.customer_service_status, "field 'customerServiceStatus'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvExchangePrice = Utils.findRequiredViewAsType(source, R.id.tv_exchange_price, "field 'tvExchangePrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTopContent = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tvTopContent'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    // The three content TextViews use distinct ids; with fifteen lookups, a missing tv_content3
    // leaves fourteen fields set when the exception is thrown.
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here without clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field assigned in the constructor, in the same order, so none keeps its view
    // after unbind.
    target.tvTitlebarTitle = null;
    target.ivBack = null;
    target.ivImgRight = null;
    target.recyclerview = null;
    target.tvConsultation = null;
    target.llPrice = null;
    target.customerServiceStatus = null;
    target.tvReason = null;
    target.tvExchangePrice = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvTopContent = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
    target.tvContent3 = null;

    // Null target is the cleared state the guard checks for.
    this.target = null;
  }
}
