/*
 * Connects the activity's @BindView fields to views found by id in a source view, and clears them
 * again. The constructor looks up each required view and casts it to its field's type. unbind sets
 * every field to null and then drops the target, and it can run only once.
 */
package com.lanrivik.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

/**
 * 虚拟币转出
 */
public class VirtualBankOutActivity_ViewBinding<T extends VirtualBankOutActivity> implements Unbinder {
    /**
     * Holds the activity until unbind. A null value means the bindings have already been cleared.
     */
    protected T target;

    @UiThread
    public VirtualBankOutActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has the wrong type. The quoted field name is used in that message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.llt_shop = Utils.findRequiredViewAsType(source, R.id.llt_shop, "field 'llt_shop'", LinearLayout.class);
        target.llt_study = Utils.findRequiredViewAsType(source, R.id.llt_study, "field 'llt_study'", LinearLayout.class);
        target.btn_bank_all = Utils.findRequiredViewAsType(source, R.id.btn_bank_all, "field 'btn_bank_all'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
        target.iv_shop_check = Utils.findRequiredViewAsType(source, R.id.iv_shop_check, "field 'iv_shop_check'", ImageView.class);
        target.iv_study_check = Utils.findRequiredViewAsType(source, R.id.iv_study_check, "field 'iv_study_check'", ImageView.class);

        target.toobar_title = Utils.findRequiredViewAsType(source, R.id.toobar_title, "field 'toobar_title'", RelativeLayout.class);    //页面标题
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);              //可选转出的金额
        target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);        //合计的转出金额
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.llt_shop = null;
        target.llt_study = null;
        target.btn_bank_all = null;
        target.btn_submit = null;
        target.iv_shop_check = null;
        target.iv_study_check = null;
        target.toobar_title = null;
        target.mGridView = null;
        target.tv_money = null;
        target.tv_total_money = null;

        // The target is dropped last, after all its view fields have been set to null.
        this.target = null;
    }
}
