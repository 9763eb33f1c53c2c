/*
 * Connects MineFragment's annotated fields to the views of its inflated layout and later releases
 * them. The constructor looks up each id in the given root view, casts it to the field's type and
 * assigns it to the fragment; unbind sets all of those fields to null and drops the fragment
 * reference. The fragment creates it in onCreateView and calls unbind in onDestroyView, and a
 * second unbind call throws.
 */
package com.lanrivik.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.view.CircleImageView;

/**
 * Generic over T so a subclass of MineFragment can be bound with the same lookups.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Fragment whose fields are written; null after unbind, which marks the binding as released.
   */
  protected T target;

  /**
   * ButterKnife's findRequiredViewAsType throws when an id is absent from source or the view has
   * another type, naming the field from the description string, so a layout missing any of these
   * ids fails here.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'", TextView.class);
    target.ivImgRight = Utils.findRequiredViewAsType(source, R.id.iv_img_right, "field 'ivImgRight'", ImageView.class);
    target.ivEditor = Utils.findRequiredViewAsType(source, R.id.iv_editor, "field 'ivEditor'", ImageView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.llStudyBi = Utils.findRequiredViewAsType(source, R.id.ll_study_bi, "field 'llStudyBi'", LinearLayout.class);
    target.llShopBi = Utils.findRequiredViewAsType(source, R.id.ll_shop_bi, "field 'llShopBi'", LinearLayout.class);
    target.llCollectionGoods = Utils.findRequiredViewAsType(source, R.id.ll_collection_goods, "field 'llCollectionGoods'", LinearLayout.class);
    target.llFollowOrg = Utils.findRequiredViewAsType(source, R.id.ll_follow_org, "field 'llFollowOrg'", LinearLayout.class);
    target.studyOrder = Utils.findRequiredViewAsType(source, R.id.study_order, "field 'studyOrder'", LinearLayout.class);
    target.shopOrder = Utils.findRequiredViewAsType(source, R.id.shop_order, "field 'shopOrder'", LinearLayout.class);
    target.llSettting = Utils.findRequiredViewAsType(source, R.id.ll_settting, "field 'llSettting'", LinearLayout.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.llInviteFriends = Utils.findRequiredViewAsType(source, R.id.ll_invite_friends, "field 'llInviteFriends'", LinearLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvStudyMoney = Utils.findRequiredViewAsType(source, R.id.tv_study_money, "field 'tvStudyMoney'", TextView.class);
    target.tvShopMoney = Utils.findRequiredViewAsType(source, R.id.tv_shop_money, "field 'tvShopMoney'", TextView.class);
    target.mineLoginOrRegister = Utils.findRequiredViewAsType(source, R.id.mine_login_or_register, "field 'mineLoginOrRegister'", TextView.class);
    target.llJyb = Utils.findRequiredViewAsType(source, R.id.ll_jyb, "field 'llJyb'", LinearLayout.class);
    target.llVirtualBank = Utils.findRequiredViewAsType(source, R.id.ll_virtual_bank, "field 'llVirtualBank'", LinearLayout.class);
    target.llReceivingAddress = Utils.findRequiredViewAsType(source, R.id.ll_receiving_address, "field 'llReceivingAddress'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvTitlebarTitle = null;
    target.ivImgRight = null;
    target.ivEditor = null;
    target.llHeader = null;
    target.llBalance = null;
    target.llStudyBi = null;
    target.llShopBi = null;
    target.llCollectionGoods = null;
    target.llFollowOrg = null;
    target.studyOrder = null;
    target.shopOrder = null;
    target.llSettting = null;
    target.llMessage = null;
    target.llInviteFriends = null;
    target.ivHeader = null;
    target.tvNickName = null;
    target.tvBalance = null;
    target.tvStudyMoney = null;
    target.tvShopMoney = null;
    target.mineLoginOrRegister = null;
    target.llJyb = null;
    target.llVirtualBank = null;
    target.llReceivingAddress = null;

    // Dropping the reference lets the fragment be collected and makes any later unbind call fail.
    this.target = null;
  }
}
