/*
 * Verifies an SMS code for a phone number, then continues a flow chosen by the "type" intent
 * extra. initialized reads the type and picks the phone number: from the extra for password and
 * forgetPassword, and from the logged-in user otherwise. sendCode asks the server for a code and
 * starts a 60-second countdown on the send button, driven by a Handler that reposts runnable every
 * second. The next button submits the typed code to one of two endpoints depending on type. Each
 * response is parsed with Gson and treated as success only when its code is 100000.
 */
package com.lanrivik.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.CodeVerificationBean;
import com.lanrivik.model.net.bean.SmsCodeBean;
import com.lanrivik.model.net.bean.UpdatePhoneBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.activity.ForgetPassWordActivity;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码
 */
public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Static handle that initialized sets to the most recently initialised instance of this
     * screen.
     */
    public static VerificationCodeActivity verificationCodeActivity;
    private String type;
    private String phoneNum;
    /**
     * Seconds left in the resend countdown; runnable puts it back to 60 when it reaches zero.
     */
    private int waitTime = 60;
    /**
     * Created with no Looper argument while the activity is constructed, so runnable runs on that
     * same thread and can update tvSendCode.
     */
    private Handler handler = new Handler();

    /**
     * Each tick lowers waitTime and shows it, so the first tick turns 60 into "59s". At zero it
     * restores the label, re-enables the button and resets to 60 without reposting; otherwise it
     * schedules itself again one second later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            waitTime--;
            tvSendCode.setText(waitTime + "s");
            if(waitTime == 0){
                handler.removeCallbacks(runnable);
                tvSendCode.setText(getString(R.string.get_code));
                tvSendCode.setEnabled(true);
                waitTime = 60;
            }else {
                handler.postDelayed(this,1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        verificationCodeActivity = this;
        // The same type value picks the title and phone source here and the next-button action in
        // onClick.
        type = getIntent().getStringExtra("type");
        if(type.equals("password")){
            initTitle("修改手机号", 0);
            phoneNum = getIntent().getStringExtra("phoneNum");
        }else if(type.equals("forgetPassword")){
            initTitle("忘记密码", 0);
            phoneNum = getIntent().getStringExtra("phoneNum");
        }else {
            initTitle("实名认证", 0);
            // Any other type, such as authentication or withdrawals, verifies the logged-in user's
            // own mobile number.
            phoneNum = getMyAppUser().getMobile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; they stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_next:
                // password goes to updatePhoneNumber; authentication, withdrawals and
                // forgetPassword share codeVerification and differ only in what happens on
                // success. Any other type does nothing.
                if(type.equals("password")){
                    updatePhoneNumber();
                }else if(type.equals("authentication")){
                    codeVerification();
                }else if(type.equals("withdrawals")){
                    codeVerification();
                }else if(type.equals("forgetPassword")){
                    codeVerification();
                }
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
        }
    }

    /**
     * 验证码验证
     */
    private void codeVerification() {
        // An empty code shows a toast and sends no request.
        String smscode = etCode.getText().toString();
        if(TextUtils.isEmpty(smscode)){
            ToastUtils.showMessageDefault(getString(R.string.enter_key));
            return;
        }
        // The body is {"mobile": phoneNum, "smscode": code}; with string keys and values, put only
        // declares JSONException.
        JSONObject object = new JSONObject();
        try {
            object.put("mobile",phoneNum);
            object.put("smscode",smscode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.example/meilong/webappapi/userInfo/jSmscodeRealName.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("验证码是否正确",response);
                        Gson gson = new Gson();
                        CodeVerificationBean codeVerificationBean = gson.fromJson(response,CodeVerificationBean.class);
                        // On success the next screen depends on type: authentication opens
                        // AuthenticationInfoActivity without calling finish(), withdrawals opens
                        // WithdrawalsActivity and finishes, and forgetPassword hands phoneNum to
                        // ForgetPassWordActivity and finishes. Any other code shows the generic
                        // wrong-code toast rather than the server's message.
                        if(codeVerificationBean.getCode() == 100000){
                            if(type.equals("authentication")){
                                gotoActivity(AuthenticationInfoActivity.class,false);
                            }else if(type.equals("withdrawals")){
                                gotoActivity(WithdrawalsActivity.class,false);
                                finish();
                            }else if(type.equals("forgetPassword")){
                                Intent intent = new Intent(mContext, ForgetPassWordActivity.class);
                                intent.putExtra("phoneNum",phoneNum);
                                startActivity(intent);
                                finish();
                            }
                        }else {
                            ToastUtils.showMessageDefault(getString(R.string.input_right_validate));
                        }
                    }
                });
    }

    /**
     * 更改手机号
     */
    private void updatePhoneNumber() {
        // Same empty-code check as in codeVerification.
        String smscode = etCode.getText().toString();
        if(TextUtils.isEmpty(smscode)){
            ToastUtils.showMessageDefault(getString(R.string.enter_key));
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mobile",phoneNum);
            object.put("smscode",smscode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike codeVerification, this request carries the user's token header and uses its own
        // endpoint.
        OkHttpUtils
                .postString()
                .url("https://server.example/meilong/webappapi/userInfo/judgeSmscode.do")
                .addHeader("token",getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("更换手机号",response);
                        Gson gson = new Gson();
                        UpdatePhoneBean updatePhoneBean = gson.fromJson(response,UpdatePhoneBean.class);
                        // Success shows a confirmation and closes this screen; failure shows the
                        // server's message text.
                        if(updatePhoneBean.getCode() == 100000){
                            ToastUtils.showMessageDefault(getString(R.string.update_phone));
                            defaultFinish();
                        }else {
                            ToastUtils.showMessageDefault(updatePhoneBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // With no phone number only a toast is shown. Otherwise the button is locked and the
        // countdown starts before the request is sent, so it runs the full 60 s whatever the
        // server answers.
        if(!TextUtils.isEmpty(phoneNum)) {
            tvSendCode.setEnabled(false);
            // Shows "60s" at once; the first decrement happens one second later.
            tvSendCode.setText(waitTime + "s");
            handler.postDelayed(runnable, 1000);

            JSONObject object = new JSONObject();
            try {
                object.put("mobile", phoneNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtils
                    .postString()
                    .url("https://server.example/meilong/webappapi/userInfo/getSmsCode.do")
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
                            // Only a success response shows a toast; any other code leaves the
                            // countdown running silently.
                            if (smsCodeBean.getCode() == 100000) {
                                ToastUtils.showMessageDefault(getString(R.string.validate_code_sent));
                            }
                        }
                    });
        }else {
            ToastUtils.showMessageDefault(getString(R.string.enter_phone_number));
        }
    }
}
