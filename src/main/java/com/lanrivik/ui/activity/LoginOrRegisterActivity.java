/*
 * Signs a user in by phone number with either a password or an SMS code, and links onward to
 * registration and password recovery. onClick checks the input and calls login, or codeLogin,
 * which passes on to smscodeLogin. Each posts a JSON body and, on code 100000, signs in to the
 * JMessage chat service with the user id and password from the reply. The user data is then
 * stored, a first-login flag picks the next screen, and the activity finishes. loginType picks the
 * login path; sendCode and the runnable share waitTime and the handler for the resend countdown.
 */
package com.lanrivik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.AppUser;
import com.lanrivik.model.net.bean.SmsCodeBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.mine.VerificationCodeActivity;
import com.lanrivik.utils.SharedPreferenceUtils;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginOrRegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.ed_register_code)
    EditText edRegisterCode;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    private String phoneNum;
    private String password;
    /**
     * Seconds left before the code can be requested again. The runnable lowers it by one each
     * second and puts it back to 60 when it reaches zero.
     */
    private int waitTime = 60;  //验证码倒计时
    /**
     * The handler is made when the activity is built, so the runnables it posts run on that thread
     * and may update the send-code label.
     */
    private Handler handler = new Handler();
    /**
     * Only the login branch of onClick reads this, and only the two tab labels change it.
     */
    private int loginType = 1;  //登录类型 1-手机号密码登录 2-验证码登录
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_or_register;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every @BindView field stays null until this binding has run, so code that touches those
        // views must run after it.
        ButterKnife.bind(this);

    }

    @Override
    protected void initListener() {
        // All of these views share the single onClick below, which branches on the view id.
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        tvPhoneLogin.setOnClickListener(this);
        tvCodeLogin.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:   //注册

                // Registration starts from the SMS code screen, and this screen finishes so that
                // going back does not return to it.
                Intent intent = new Intent(mContext, SendCodeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_login:  //登录
                // In password mode both fields are trimmed and checked here, and login then reads
                // them from the phoneNum and password fields. In code mode, codeLogin does its own
                // checks.
                if (loginType == 1) {
                    phoneNum = etPhonenum.getText().toString().trim();
                    password = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNum)) {
                        ToastUtils.showMessageDefault(getString(R.string.enter_phone_number));
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showMessageDefault(getString(R.string.enter_password));
                        return;
                    }
                    login();
                } else {
                    codeLogin();
                }

                break;
            case R.id.forget_password:  //忘记密码
                // A phone number is required before the verification screen opens. The
                // "forgetPassword" type and the number go along as extras, and this screen stays
                // on the back stack.
                phoneNum = etPhonenum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showMessageDefault(getString(R.string.enter_phone_number));
                    return;
                }
                Intent intent1 = new Intent(mContext, VerificationCodeActivity.class);
                intent1.putExtra("type", "forgetPassword");
                intent1.putExtra("phoneNum", phoneNum);
                startActivity(intent1);
                break;
            case R.id.tv_phone_login:   //手机号登录
                // Password mode hides the code row, shows the password row and the forgot-password
                // link, and highlights this tab.
                loginType = 1;
                llCode.setVisibility(View.GONE);
                llPassword.setVisibility(View.VISIBLE);
                forgetPassword.setVisibility(View.VISIBLE);
                tvPhoneLogin.setTextColor(getResources().getColor(R.color.color_43a4b5));
                tvCodeLogin.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case R.id.tv_code_login:  //验证码登录
                // Code mode is the mirror of the case above: it shows the code row and hides the
                // password row and the forgot-password link.
                loginType = 2;
                llCode.setVisibility(View.VISIBLE);
                llPassword.setVisibility(View.GONE);
                forgetPassword.setVisibility(View.GONE);
                tvPhoneLogin.setTextColor(getResources().getColor(R.color.color_666666));
                tvCodeLogin.setTextColor(getResources().getColor(R.color.color_43a4b5));
                break;
            case R.id.tv_send_code://获取验证码
                sendCode();
                break;
            case R.id.iv_back:
                defaultFinish();
                break;
        }
    }

    /**
     * 验证码登录
     */
    private void codeLogin() {
        // The number is stored in the phoneNum field as well as passed on, so it replaces the
        // value from any earlier attempt.
        phoneNum = etPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showMessageDefault(getString(R.string.enter_phone_number));
            return;
        }
        String registerCode = edRegisterCode.getText().toString().trim();
        if (TextUtils.isEmpty(registerCode)) {
            ToastUtils.showMessageDefault(getString(R.string.enter_key));
            return;
        }
        // An empty code stops the attempt here. An empty number has already stopped it above.
        smscodeLogin(phoneNum, registerCode);
    }

    /**
     * 验证码登录
     */
    private void smscodeLogin(String phoneNum, String registerCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put throws, the stack trace is printed and the request still goes out with only
            // the keys added before the failure.
            jsonObject.put("mobile", phoneNum);
            jsonObject.put("smscode", registerCode);
            jsonObject.put("platfrom", String.valueOf(0));
            // The JPush registration id is sent as deviceCode, so the server receives this
            // device's push id with the login.
            jsonObject.put("deviceCode", JPushInterface.getRegistrationID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/meilong/webappapi/userInfo/jSmscodeLogin.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        AppUser appUserInfo = gson.fromJson(response, AppUser.class);
                        // 响应中含有密码，只记录返回码
                        Log.e("验证码登录", "code " + appUserInfo.getCode());
                        // Only code 100000 leads on to the chat sign-in. Any other code shows the
                        // server's message as a toast and leaves the user on this screen.
                        if (appUserInfo.getCode() == 100000) {
                            // The chat account name is the numeric user id turned into a string,
                            // and the password comes from the same reply.
                            JMessageClient.login(String.valueOf(appUserInfo.getData().getUserId()), appUserInfo.getData().getPassword(), new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    // gotResult does not look at i or s, so the user is saved and
                                    // the screen closes whatever result the chat sign-in reports.
                                    AppUser.DataBean user = appUserInfo.getData();
                                    SharedPreferenceUtils.saveUserInfo(mContext, user);
                                    // A missing key reads as true, so the first login on a fresh
                                    // install counts as first. Once the flag is written as false,
                                    // later logins only finish.
                                    boolean isFirstLogin = (boolean) SharedPreferenceUtils.get(mContext, "isFirstLogin", true);
                                    if (isFirstLogin) { //第一次登录，跳到兴趣标签页
                                        Intent intent = new Intent(mContext, InterestLabelActivity.class);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                        SharedPreferenceUtils.put(mContext, "isFirstLogin", false);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showMessageDefault(appUserInfo.getMessage());
                        }

                    }
                });
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        String mobile = etPhonenum.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showMessageDefault(getString(R.string.enter_phone_number));
            return;
        }
        // The countdown starts before the request is sent and does not depend on its result.
        // Disabling the button stops a second tap from starting a second chain of ticks. The label
        // reads "60s" at once and "59s" after the first tick.
        tvSendCode.setEnabled(false);
        tvSendCode.setText(waitTime + "s");
        handler.postDelayed(runnable, 1000);
        JSONObject jsonObject = new JSONObject();
        try {
            // This number is sent as typed, without the trim that the login paths apply.
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/meilong/webappapi/userInfo/getSmsCode.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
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
                        // Only a successful reply shows a toast. Any other code passes with no
                        // message.
                        if (smsCodeBean.getCode() == 100000) {
                            ToastUtils.showMessageDefault(getString(R.string.validate_code_sent));
                        }
                    }
                });
    }

    /**
     * 计时器
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 60: tick 1 shows "59s", and so on until tick 60 lowers the value to 0.
            // That tick writes "0s" and, in the same run, replaces it with the get-code label, so
            // the button is locked for sixty seconds in all.
            waitTime--;
            tvSendCode.setText(waitTime + "s");
            if (waitTime == 0) { //倒计时完毕
                // The chain already ends because this branch does not post again. removeCallbacks
                // also drops any copy that is still queued.
                handler.removeCallbacks(runnable);
                tvSendCode.setText(getString(R.string.get_code));
                tvSendCode.setEnabled(true);
                // Resetting here lets the next sendCode start again from "60s".
                waitTime = 60;
            } else {
                // Each tick schedules the next one second later, which is what keeps the countdown
                // going.
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 登录
     */
    private void login() {
        // This reads the phoneNum and password fields that onClick has just filled and checked. A
        // call made without that step would send whatever values the fields held before.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phoneNum);
            jsonObject.put("password", password);
            jsonObject.put("platfrom", "0");
            // As in smscodeLogin, the push registration id goes along as deviceCode.
            jsonObject.put("deviceCode", JPushInterface.getRegistrationID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/meilong/webappapi/userInfo/login.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        AppUser appUserInfo = gson.fromJson(response, AppUser.class);
                        // 响应中含有密码，只记录返回码
                        Log.e("登录", "code " + appUserInfo.getCode());
                        // Same success rule as the code path: only 100000 goes on to the chat
                        // sign-in, and any other code shows the server message.
                        if (appUserInfo.getCode() == 100000) {
                            JMessageClient.login(String.valueOf(appUserInfo.getData().getUserId()), appUserInfo.getData().getPassword(), new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    // The chat sign-in result code and message are logged, and the
                                    // steps below run whatever they are.
                                    Log.e("result", "iiii " + i + "ssss ：" + s);
                                    AppUser.DataBean user = appUserInfo.getData();
                                    // This saving and first-login branch is a copy of the one in
                                    // smscodeLogin, so both paths must be changed together to keep
                                    // their behaviour the same.
                                    SharedPreferenceUtils.saveUserInfo(mContext, user);
                                    boolean isFirstLogin = (boolean) SharedPreferenceUtils.get(mContext, "isFirstLogin", true);
                                    if (isFirstLogin) { //第一次登录，跳到兴趣标签页
                                        Intent intent = new Intent(mContext, InterestLabelActivity.class);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                        SharedPreferenceUtils.put(mContext, "isFirstLogin", false);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            });

                        } else {
                            ToastUtils.showMessageDefault(appUserInfo.getMessage());
                        }
                    }
                });
    }

}
