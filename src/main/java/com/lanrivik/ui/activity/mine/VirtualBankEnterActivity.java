/*
 * Runs a screen that transfers an amount out of one of two balances, which the code calls shop and
 * study, after an SMS code check. onCreate sends two asynchronous requests: one loads the balances
 * into money_shop and money_study, and one loads the profile, whose verification status may open a
 * dialog that either closes the screen or opens VerificationCodeActivity. The balance rows set
 * money_type. The submit button checks the amount and opens a code dialog. Inside that dialog, one
 * button starts a 60-second countdown and requests a code, and the confirm button calls
 * submit_form. submit_form reads money and et_valid_code, so it depends on the click handler and
 * dialog_valid_code having set them first.
 */
package com.lanrivik.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AppUser;
import com.lanrivik.model.net.bean.ResultBean;
import com.lanrivik.model.net.bean.SmsCodeBean;
import com.lanrivik.model.net.bean.UserBalanceBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.utils.ToastUtil;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ScreenSizeUtils;
import com.lanrivik.utils.SharedPreferenceUtils;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转入界面
 */

public class VirtualBankEnterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toobar_title)
    RelativeLayout toobar_title;
    @BindView(R.id.llt_shop)
    LinearLayout llt_shop;
    @BindView(R.id.llt_study)
    LinearLayout llt_study;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money_lable)
    TextView tv_money_lable;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.btn_submit_all)
    TextView btn_submit_all;
    @BindView(R.id.iv_shop_check)
    ImageView iv_shop_check;
    @BindView(R.id.iv_study_check)
    ImageView iv_study_check;
    @BindView(R.id.et_money)
    EditText et_money;

    /**
     * Set each time dialog_valid_code builds a dialog; sendCode and the countdown runnable update
     * it.
     */
    private TextView btn_get_code;
    /**
     * Assigned by dialog_valid_code and read by submit_form, so it stays null until the first code
     * dialog is built.
     */
    private EditText et_valid_code;
    private View view_dialog;
    /**
     * Selected balance: 1 for the shop row (the starting choice) and 2 for the study row;
     * submit_form sends it as currencyType.
     */
    private int money_type=1;
    /**
     * Both balances stay 0.0 until getUserBalance gets a matching response.
     */
    private double money_shop;
    private double money_study;
    /**
     * Raw amount text captured when the submit button is clicked, then reused unchanged by
     * submit_form.
     */
    private String money;
    /**
     * Countdown seconds for the get-code button; the runnable lowers it once per second and sets
     * it back to 60 when it reaches 0.
     */
    private int waitTime = 60;
    /**
     * Created with the activity, so the countdown ticks it posts run on the thread that builds the
     * screen and can update the button.
     */
    private Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; et_money and tv_money_lable are used just below, so binding
        // has to come before them.
        ButterKnife.bind(this);
        getUserInfo();
        getUserBalance();
        // Limits the keyboard to digits with a decimal point; a lone "." can still be entered,
        // which the submit check rejects.
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including programmatic setText calls in onClick, so the
                // label always mirrors the field.
                tv_money_lable.setText(s); //实时显示输入的内容
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts an empty JSON body with the user's token, parses the reply as UserBalanceBean, and on
     * success stores both balances and shows the shop balance, because shop is the initial
     * selection.
     */
    private void getUserBalance() {
        JSONObject object=new JSONObject();
        try {
            object.put("","");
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

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("个人账号余额",response);
                        Gson gson=new Gson();
                        UserBalanceBean userBalanceBean=gson.fromJson(response,UserBalanceBean.class);
                        if (userBalanceBean.getCode()==100000){
                               money_shop=userBalanceBean.getData().getSumShop();
                               money_study=userBalanceBean.getData().getSumStudy();
                               tv_money.setText(String.valueOf(money_shop));
                               et_money.setHint("本次最多转入"+money_shop);
                        }else {
                            ToastUtils.showMessageDefault(userBalanceBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取用户基本信息
     */
    private void getUserInfo() {
        JSONObject object=new JSONObject();
        try {
            object.put("","");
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
                        Log.e("用户基本信息",response);
                        Gson gson=new Gson();
                        AppUser appUserInfo=gson.fromJson(response,AppUser.class);
                        if (appUserInfo.getCode()== 100000){
                            AppUser.DataBean appUser=appUserInfo.getData();
                            SharedPreferenceUtils.saveUserInfo(mContext,appUser);
                            int seriousStatus=appUser.getSeriousStatus();
                            if (seriousStatus==0){
                                //审核中
                                show_auth_dialog("实名认证","您的实名认证正在审核中，认证通过后才可以进行该操作",seriousStatus);
                            }else if (seriousStatus==1){
                                //已认证
                            }else if (seriousStatus==2){
                                //认证失败
                                show_auth_dialog("实名认证","您的实名认证未通过，请重新认证",seriousStatus);
                            }else if (seriousStatus==-1){
                                //未认证
                                show_auth_dialog("实名认证","您未进行实名认证，请前往认证",seriousStatus);
                            }
                        }else {
                            ToastUtils.showMessageDefault(appUserInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * 未实名认证时dialog
     */
    private void show_auth_dialog(String title,String content,final int seriousStatus) {
        // Builds a blocking dialog that a tap outside cannot close. Cancel always dismisses it and
        // finishes the activity. Confirm does the same for status 0; for other statuses it opens
        // VerificationCodeActivity with type "authentication" and leaves both the dialog and this
        // activity open.
        final Dialog dialog=new Dialog(this, R.style.dialog);
        view_dialog=View.inflate(this, R.layout.dialog_message,null);
        TextView tv_title=view_dialog.findViewById(R.id.tv_title);
        TextView tv_message=view_dialog.findViewById(R.id.tv_message);
        TextView cancel= view_dialog.findViewById(R.id.btn_cancel);
        TextView confirm= view_dialog.findViewById(R.id.btn_submit);
        dialog.setContentView(view_dialog);
        dialog.setCanceledOnTouchOutside(false);
        tv_title.setText(title);
        tv_message.setText(content);
        // Sizes from the screen: on a 1080 x 1920 screen the minimum height is
        // (int)(1920*0.23)=441 and the width below is (int)(1080*0.75)=810.
        view_dialog.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this)
                .getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seriousStatus==0){
                    dialog.dismiss();
                    finish();
                }else {
                    //未认证或失败后的操作——前往认证
                    startActivity(new Intent(mContext, VerificationCodeActivity.class).putExtra("type", "authentication"));
                }
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_enter;
    }

    @Override
    protected void initListener() {
        // All five views share this activity's onClick, which dispatches on the view id.
        ivBack.setOnClickListener(this);
        llt_shop.setOnClickListener(this);
        llt_study.setOnClickListener(this);
        btn_submit_all.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_virtual_bank),0);
        if (TextUtils.isEmpty(getMyAppUser().getToken())){
        }
    }

    @Override
    public void onClick(View v) {
        // Switching rows resets the input. setText("") first triggers the watcher, which blanks
        // the label, and only then is the label set to "0"; swapping that order would leave the
        // label empty.
        switch (v.getId()){
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.llt_shop:
                iv_shop_check.setBackgroundResource(R.drawable.ic_checked);
                iv_study_check.setBackgroundResource(R.drawable.ic_check_normal);
                tv_money.setText(String.valueOf(money_shop));
                et_money.setText("");
                et_money.setHint("本次最多转入"+money_shop);
                tv_money_lable.setText("0");
                money_type=1;
                break;
            case R.id.llt_study:
                iv_shop_check.setBackgroundResource(R.drawable.ic_check_normal);
                iv_study_check.setBackgroundResource(R.drawable.ic_checked);
                tv_money.setText(String.valueOf(money_study));
                et_money.setText("");
                et_money.setHint("本次最多转入"+money_study);
                tv_money_lable.setText("0");
                money_type=2;
                break;
            // Fills the field with the full balance of the selected row; the watcher then writes
            // the same text into the label.
            case R.id.btn_submit_all:
                if (money_type==1){
                    tv_money_lable.setText(String.valueOf(money_shop));
                    et_money.setText(String.valueOf(money_shop));
                }else {
                    tv_money_lable.setText(String.valueOf(money_study));
                    et_money.setText(String.valueOf(money_study));
                }
                break;
            case R.id.btn_submit:
                money=et_money.getText().toString();
                // A lone "." is rejected here because Double.parseDouble(".") would throw
                // NumberFormatException in the next check.
                if (TextUtils.isEmpty(money) || ".".equals(money)){
                    ToastUtil.showShortToast(mContext,"请输入转入金额");
                }else if (Double.parseDouble(money)<=30){
                    ToastUtil.showShortToast(mContext,"转入金额必须大于30");
                }else {
                      dialog_valid_code();   //弹出验证码输入框
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void submit_form() {
        // et_valid_code belongs to the most recently built code dialog.
        String smsCode = et_valid_code.getText().toString();
        boolean valid = true;

        // Both checks always run, so an empty amount and an empty code together produce two
        // toasts.
        if (TextUtils.isEmpty(money)) {
            valid = false;
            ToastUtil.showShortToast(mContext, "请输入转入金额");
        }
        if (TextUtils.isEmpty(smsCode)) {
            valid = false;
            ToastUtil.showShortToast(mContext, "请输入短信验证码");
        }
        if (valid) {
            JSONObject object = new JSONObject();
            try {
                // money is sent as the entered string, not as a parsed number, together with the
                // account mobile and the typed SMS code.
                object.put("currencyType", money_type);
                object.put("money", money);
                object.put("mobile", getMyAppUser().getMobile());
                object.put("smsCode", smsCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/VirtualBank/insertVirtualBank.do")
                    .addHeader("token", getMyAppUser().getToken())
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext, true, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson=new Gson();
                            ResultBean resultBean=gson.fromJson(response,ResultBean.class);
                            // On success it shows the server message and opens VirtualBankActivity
                            // without finishing this one or closing the code dialog; other codes
                            // only show the message.
                            if (resultBean.getCode()==100000){
                                ToastUtils.showMessageDefault(resultBean.getMessage());
                                startActivity(new Intent(mContext,VirtualBankActivity.class));
                            }else {
                                ToastUtils.showMessageDefault(resultBean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 输入验证码dialog
     */
    private void dialog_valid_code() {
        // Each call inflates a new dialog and replaces view_dialog, et_valid_code and
        // btn_get_code, so later code requests and submits use the newest dialog. Unlike the auth
        // dialog, this one closes on an outside tap.
        final Dialog dialog=new Dialog(this, R.style.dialog);
        view_dialog= View.inflate(this, R.layout.dialog_valid_code,null);
        et_valid_code= view_dialog.findViewById(R.id.et_valid_code);
        btn_get_code=view_dialog.findViewById(R.id.btn_get_code);
        TextView cancel= view_dialog.findViewById(R.id.btn_cancel);
        TextView confirm= view_dialog.findViewById(R.id.btn_submit);
        dialog.setContentView(view_dialog);
        dialog.setCanceledOnTouchOutside(true);
        view_dialog.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this)
                .getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only submits. The dialog stays open, so the user can edit the code and
                // retry after a failed response.
                submit_form();
            }
        });
        dialog.show();
    }

    /**
     * 请求服务器 发送验证码
     */
    private void sendCode() {
        // Uses the mobile stored on the app user. An empty value only shows a prompt and starts no
        // countdown.
        String mobile = getMyAppUser().getMobile();
        Log.e("mobile=", mobile);
        if (!TextUtils.isEmpty(mobile)) {
            // The button is disabled before the request goes out and re-enabled only by the
            // runnable when the countdown ends, so repeated taps cannot start overlapping
            // countdowns.
            btn_get_code.setEnabled(false);
            // Shows "60s" at once; the first tick, one second later, shows "59s".
            btn_get_code.setText(waitTime + "s");
            handler.postDelayed(runnable, 1000);
            JSONObject object = new JSONObject();
            try {
                object.put("mobile", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike the other requests here, this one carries no token header.
            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/userInfo/getSmsCode.do")
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext, true, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("获取验证码", response);
                            Gson gson = new Gson();
                            SmsCodeBean smsCodeBean = gson.fromJson(response, SmsCodeBean.class);
                            if (smsCodeBean.getCode() == 100000) {
                                ToastUtils.showMessageDefault(getString(R.string.validate_code_sent));
                            }
                        }
                    });
        } else {
            ToastUtils.showMessageDefault(getString(R.string.enter_phone_number));
        }
    }

    /**
     * Each tick lowers waitTime, shows it and reposts itself one second later. On the tick that
     * reaches 0 (60 seconds after the click) it restores the button label, re-enables it and sets
     * waitTime back to 60 for the next request.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            waitTime--;
            btn_get_code.setText(waitTime + "s");
            if (waitTime == 0) {
                handler.removeCallbacks(runnable);
                btn_get_code.setText(getString(R.string.get_code));
                btn_get_code.setEnabled(true);
                waitTime = 60;
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
}
