/*
 * Verifies a phone number by SMS before registration. Tapping the send control posts the number to
 * a code endpoint and starts a 60-second countdown on that control. Tapping next posts the number
 * with the typed code to a verification endpoint. The countdown is a Handler that reposts one
 * Runnable every second, sharing the waitTime field with sendCode, which shows the starting value.
 * Only when verification returns code 100000 does the screen open RegisterActivity with the number
 * and close itself; any other code shows the server message.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.CodeVerificationBean;
import com.lanrivik.model.net.bean.SmsCodeBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_phone_num)
    EditText edPhoneNum;
    @BindView(R.id.ed_register_code)
    EditText edRegisterCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private String phoneNumber;
    /**
     * Seconds left in the send-code countdown; it is 60 between runs, drops by one on each tick
     * and is set back to 60 when it reaches 0.
     */
    private int waitTime = 60;
    private Handler handler = new Handler();
    /**
     * Each tick lowers waitTime and shows it, e.g. 60 becomes 59 and the control reads 59s. After
     * the 60th tick it reaches 0, the text reverts to the get-code string, the control is enabled
     * again and the counter is reset, so the next send starts from 60.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            waitTime--;
            tvSendCode.setText(waitTime + "s");
            if (waitTime == 0) {
                // Nothing is reposted on this branch, and removing callbacks also drops any copy
                // of the runnable still queued on this handler.
                handler.removeCallbacks(runnable);
                tvSendCode.setText(getString(R.string.get_code));
                tvSendCode.setEnabled(true);
                waitTime = 60;
            } else {
                // Reposting itself one second later keeps the loop going until the counter hits 0.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void initListener() {
        tvNext.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Dispatches by view id among the three controls registered in initListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                phoneNumber = edPhoneNum.getText().toString().trim();
                String registerCode = edRegisterCode.getText().toString().trim();
                // Both fields must be non-empty after trimming before any request is made; the
                // phone check runs first, so with both empty only the phone message appears.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showMessageDefault(getString(R.string.input_right_phone));
                } else if (TextUtils.isEmpty(registerCode)) {
                    ToastUtils.showMessageDefault(getString(R.string.input_right_validate));
                } else {
                    codeVerification(phoneNumber, registerCode);
                }
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.iv_back:
                defaultFinish();
                break;
        }
    }

    //验证码是否正确
    private void codeVerification(String phoneNumber, String registerCode) {
        // Builds the body with the number under mobile and the code under smscode; if put throws,
        // the trace is printed and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phoneNumber);
            jsonObject.put("smscode", registerCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts the body as JSON; onError is empty, so a failed call changes nothing on this
        // screen.
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/userInfo/jSmscodeRegist.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("验证码是否正确", response);
                        Gson gson = new Gson();
                        // The response is parsed with Gson, and only code 100000 moves on to
                        // registration.
                        CodeVerificationBean codeVerificationBean = gson.fromJson(response, CodeVerificationBean.class);
                        if (codeVerificationBean.getCode() == 100000) {
                            // The verified number goes to RegisterActivity under the phoneNum
                            // extra, and finish removes this screen from the back stack.
                            Intent intent = new Intent(mContext, RegisterActivity.class);
                            intent.putExtra("phoneNum", phoneNumber);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showMessageDefault(codeVerificationBean.getMessage());
                        }

                    }
                });
    }

    private void sendCode() {
        // The raw, untrimmed text is sent; only an empty field blocks the request, with a prompt
        // toast.
        String phone = edPhoneNum.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            // Disabling the control first stops further taps from posting a second runnable while
            // a countdown runs. The countdown starts before the request and runs whatever the
            // outcome; it shows 60s now and 59s one second later.
            tvSendCode.setEnabled(false);
            tvSendCode.setText(waitTime + "s");
            handler.postDelayed(runnable, 1000);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobile", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/userInfo/getSmsCode.do")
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
                            // Only code 100000 shows the sent toast; other codes and failures show
                            // nothing here, while the countdown keeps running.
                            if (smsCodeBean.getCode() == 100000) {
                                ToastUtils.showMessageDefault(getString(R.string.validate_code_sent));
                            }
                        }
                    });
        } else {
            ToastUtils.showMessageDefault(getString(R.string.enter_phone_number));
        }
    }
}
