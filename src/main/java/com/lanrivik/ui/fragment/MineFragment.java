/*
 * Drives the "mine" tab: it shows the signed-in user's avatar, nickname and three account amounts,
 * and routes taps on its entries to other screens. Login state is judged each time by whether the
 * stored user's token is empty. onCreateView binds the layout's views into the fields; onResume
 * then either blanks the screen for a guest or posts two token-authenticated requests whose
 * callbacks fill the header and amounts. A single onClick handler serves every registered view and
 * the login popup's buttons, with most entries gated on the token. The bound fields go null once
 * onDestroyView unbinds, which is why the balance callback checks a view before writing.
 */
package com.lanrivik.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AppUser;
import com.lanrivik.model.net.bean.UserBalanceBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.LoginOrRegisterActivity;
import com.lanrivik.ui.activity.mall.ReceivingAddressActivity;
import com.lanrivik.ui.activity.mall.ShopOrderActivity;
import com.lanrivik.ui.activity.mall.StudyOrderActivity;
import com.lanrivik.ui.activity.mine.BalanceActivity;
import com.lanrivik.ui.activity.mine.ChatMessageListActivity;
import com.lanrivik.ui.activity.mine.CollectionGoodsActivity;
import com.lanrivik.ui.activity.mine.EditorUserInfoActivity;
import com.lanrivik.ui.activity.mine.FollowOrgActivity;
import com.lanrivik.ui.activity.mine.InviteFriendsActivity;
import com.lanrivik.ui.activity.mine.SettingActivity;
import com.lanrivik.ui.activity.mine.ShareMoneyRecordActivity;
import com.lanrivik.ui.activity.mine.ShopMoneyAccountActivity;
import com.lanrivik.ui.activity.mine.StudyMoneyAccountActivity;
import com.lanrivik.ui.activity.mine.VirtualBankActivity;
import com.lanrivik.utils.SharedPreferenceUtils;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.view.CircleImageView;
import com.lanrivik.widget.view.CustomPopWindow;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The view fields below are package-visible so MineFragment_ViewBinding can assign them; they
     * are set in onCreateView and set back to null in onDestroyView.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @BindView(R.id.iv_img_right)
    ImageView ivImgRight;
    @BindView(R.id.iv_editor)
    ImageView ivEditor;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.ll_study_bi)
    LinearLayout llStudyBi;
    @BindView(R.id.ll_shop_bi)
    LinearLayout llShopBi;
    @BindView(R.id.ll_collection_goods)
    LinearLayout llCollectionGoods;
    @BindView(R.id.ll_follow_org)
    LinearLayout llFollowOrg;
    @BindView(R.id.study_order)
    LinearLayout studyOrder;
    @BindView(R.id.shop_order)
    LinearLayout shopOrder;

    @BindView(R.id.ll_settting)
    LinearLayout llSettting;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_invite_friends)
    LinearLayout llInviteFriends;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_study_money)
    TextView tvStudyMoney;
    @BindView(R.id.tv_shop_money)
    TextView tvShopMoney;

    @BindView(R.id.mine_login_or_register)
    TextView mineLoginOrRegister;
    /**
     * Created on the first showLoginPop call and reused afterwards; tv_cancel in onClick dismisses
     * it.
     */
    CustomPopWindow popWindow;
    @BindView(R.id.ll_jyb)
    LinearLayout llJyb;
    /**
     * Holds the binding made in onCreateView so onDestroyView can release the views.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_virtual_bank)
    LinearLayout llVirtualBank;
    @BindView(R.id.ll_receiving_address)
    LinearLayout llReceivingAddress;

    /**
     * Layout resource id handed to BaseFragment; it must contain every id that
     * MineFragment_ViewBinding looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Routes every tappable entry to this fragment's onClick, which tells them apart by view id.
     */
    @Override
    protected void initListener() {
        ivEditor.setOnClickListener(this);
        llBalance.setOnClickListener(this);
        llStudyBi.setOnClickListener(this);
        llShopBi.setOnClickListener(this);
        llCollectionGoods.setOnClickListener(this);
        llFollowOrg.setOnClickListener(this);
        studyOrder.setOnClickListener(this);
        shopOrder.setOnClickListener(this);
        llSettting.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llInviteFriends.setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        mineLoginOrRegister.setOnClickListener(this);
        llJyb.setOnClickListener(this);
        llVirtualBank.setOnClickListener(this);
        llReceivingAddress.setOnClickListener(this);
    }

    /**
     * Fills the header at once from the stored user when a token exists; onResume then refreshes
     * it from the server.
     */
    @Override
    protected void initialized() {
        initTitle(); //设置标题
        if (!TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
            updataUserInfo(UserController.getInstance().getAppUser());
        }
    }

    /**
     * Loads the avatar URL into the round image with Glide and shows the name; it is called both
     * with the stored user and with fresh data from getUserInfo.
     */
    private void updataUserInfo(AppUser.DataBean appUser) {
        if (ivHeader != null || tvNickName != null) {
            Glide.with(mContext).load(appUser.getHeadImage()).into(ivHeader);
            tvNickName.setText(appUser.getName());
        }
    }

    /**
     * Re-checks login every time the tab becomes visible, so signing in or out on another screen
     * is reflected on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Guest branch: shows the login/register entry, hides the edit icon and clears the amounts
        // and avatar.
        if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {  //判断是否登录
            mineLoginOrRegister.setVisibility(View.VISIBLE);
            ivEditor.setVisibility(View.GONE);
            ResetData();
            // Still shows whatever name and avatar the stored user object carries at this point.
            updataUserInfo(UserController.getInstance().getAppUser());
        } else {
            // Signed-in branch: the avatar is made visible again because ResetData hides it for
            // guests.
            mineLoginOrRegister.setVisibility(View.GONE);
            ivEditor.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.VISIBLE);
            getUserInfo();
            getUserBalance();
        }
    }

    /**
     * Clears the three amount texts and hides the avatar so a signed-out user sees no earlier
     * account's data.
     */
    private void ResetData() {
        ivHeader.setVisibility(View.GONE);
        tvBalance.setText("");
        tvStudyMoney.setText("");
        tvShopMoney.setText("");

    }

    /**
     * Posts a JSON body with the user's token in the "token" header; on success it writes cash to
     * the balance text and the study and shop totals to their own texts.
     */
    private void getUserBalance() {
        JSONObject object = new JSONObject();
        try {
            object.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/integral/getUserBalance.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    // Returns early when tvBalance is null, which is the case once the view has
                    // been unbound, so a late reply does not touch released views.
                    @Override
                    public void onResponse(String response, int id) {
                        if (null == tvBalance) return;
                        Log.e("个人账号余额", response);
                        Gson gson = new Gson();
                        UserBalanceBean userBalanceBean = gson.fromJson(response, UserBalanceBean.class);
                        // Only code 100000 fills the amounts; any other code shows the server's
                        // message as a toast.
                        if (userBalanceBean.getCode() == 100000) {
                            double cash = userBalanceBean.getData().getCash();
                            double sumShop = userBalanceBean.getData().getSumShop();
                            double sumStudy = userBalanceBean.getData().getSumStudy();
                            // Each double is shown through String.valueOf, so 12.5 becomes "12.5"
                            // and 3 becomes "3.0".
                            tvBalance.setText(String.valueOf(cash));
                            tvStudyMoney.setText(String.valueOf(sumStudy));
                            tvShopMoney.setText(String.valueOf(sumShop));

                        } else {
                            ToastUtils.showMessageDefault(userBalanceBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the user's profile with the same token header; on success it saves it with
     * SharedPreferenceUtils and redraws the header, otherwise it toasts the server message.
     */
    private void getUserInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/userInfo/getUserInfo.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        AppUser appUserInfo = gson.fromJson(response, AppUser.class);
                        // 只记录返回码，避免把用户资料和令牌写入日志
                        Log.e("用户基本信息", String.valueOf(appUserInfo.getCode()));

                        if (appUserInfo.getCode() == 100000) {
                            AppUser.DataBean appUser = appUserInfo.getData();
                            // Stores the new profile before updating the views.
                            SharedPreferenceUtils.saveUserInfo(mContext, appUser);
                            updataUserInfo(appUser);
                        } else {
                            ToastUtils.showMessageDefault(appUserInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Inflates a fresh pop_login view on each call but reuses the window; its cancel and confirm
     * buttons are routed through this fragment's onClick.
     */
    private void showLoginPop() {
        if (popWindow == null) {
            popWindow = new CustomPopWindow(getActivity());
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_login, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);//设置宽度
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置高度
        // Focus, a background drawable and outside-touchable together let a tap outside close the
        // popup.
        popWindow.setFocusable(true);//可获取焦点
        popWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景图片

        popWindow.setOutsideTouchable(true);//点击外边popwindow消失

        // Centres the popup on screen; ivBack is passed as the anchor view.
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);

    }

    /**
     * The shared title bar is reused with its back and right icons hidden and the "mine" title
     * set.
     */
    private void initTitle() {//设置标题
        ivBack.setVisibility(View.GONE);
        tvTitlebarTitle.setText(getResources().getString(R.string.mine));
        ivImgRight.setVisibility(View.GONE);
    }

    /**
     * Binds the fields to the view returned by BaseFragment so the listeners and data methods can
     * reach them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Releases the views after the base teardown, leaving the bound fields null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Entries tied to account data show the prompt_login toast when the token is empty and open
     * their screen otherwise; editing the profile, settings and login/register open without a
     * check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_editor://编辑个人资料
                gotoActivity(EditorUserInfoActivity.class, false);
                break;
            case R.id.ll_balance://账户余额
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(BalanceActivity.class, false);
                }

                break;

            case R.id.ll_study_bi://学习币账户

                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(StudyMoneyAccountActivity.class, false);
                }

                break;
            case R.id.ll_shop_bi://商城币账户
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(ShopMoneyAccountActivity.class, false);
                }
                break;
            case R.id.ll_collection_goods://商品收藏
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(CollectionGoodsActivity.class, false);
                }
                break;
            case R.id.ll_follow_org://我关注的机构
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(FollowOrgActivity.class, false);
                }

                break;
            case R.id.study_order://学习订单
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(StudyOrderActivity.class, false);
                }

                break;
            case R.id.shop_order://商城订单
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(ShopOrderActivity.class, false);
                }

                break;
            case R.id.ll_settting://设置
                gotoActivity(SettingActivity.class, false);
                break;
            case R.id.ll_message://消息
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(ChatMessageListActivity.class, false);//聊天消息
                }
                break;
            case R.id.ll_invite_friends://邀请好友
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(InviteFriendsActivity.class, false);
                }
                break;

            case R.id.mine_login_or_register://登录/注册
                gotoActivity(LoginOrRegisterActivity.class, false);
                break;
            case R.id.ll_jyb://经验币收益
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(ShareMoneyRecordActivity.class, false);
                }

                break;
            case R.id.tv_cancel:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                break;
            case R.id.tv_confirm:
                gotoActivity(LoginOrRegisterActivity.class, false);
                break;

            // Unlike the other gated entries, a guest is taken straight to login/register instead
            // of getting a toast.
            case R.id.ll_virtual_bank://虚拟银行
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    gotoActivity(LoginOrRegisterActivity.class, false);
                } else {
                    gotoActivity(VirtualBankActivity.class, false);
                }

                break;

            case R.id.ll_receiving_address://收货地址
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault(getString(R.string.prompt_login));
                } else {
                    gotoActivity(ReceivingAddressActivity.class, false);
                }

                break;

            default:
                break;
        }
    }
}
