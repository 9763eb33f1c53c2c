/*
 * Lets a user set a new password for the phone number passed in the starting Intent under
 * "phoneNum". The back icon and the update button both route through onClick, and the update
 * button runs updatePassword. updatePassword checks that both fields are non-empty, builds a JSON
 * body of mobile, newPassword and twoPassword, and posts it through OkHttpUtils. The screen closes
 * itself only when the parsed reply carries code 100000.
 */
package com.lanrivik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanrivik.model.net.bean.UpdatePasswordBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_new_password)
    EditText edNewPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.tv_update_password)
    TextView tvUpdatePassword;
    /**
     * Read once in initialized from the launching Intent and sent unchanged as the mobile field of
     * the request body.
     */
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvUpdatePassword.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getString(R.string.forget_password),0);
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes the screen through BaseActivity's defaultFinish without sending
                // anything.
                defaultFinish();
                break;
            case R.id.tv_update_password:
                updatePassword();
                break;
        }
    }

    private void updatePassword() {
        String newPassword = edNewPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        // Only emptiness is checked, first the new password and then the repeat, and only the
        // first missing one produces a toast; both values are sent exactly as typed.
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showMessageDefault(getString(R.string.enter_new_password));
        }else if (TextUtils.isEmpty(passwordAgain)){
            ToastUtils.showMessageDefault(getString(R.string.determine_password));
        }else {
            // Field names here are the keys of the JSON body posted below, built from phoneNum and
            // the two text fields.
            JSONObject object = new JSONObject();
            try {
                object.put("mobile",phoneNum);
                object.put("newPassword", newPassword);
                object.put("twoPassword", passwordAgain);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.postString().url("https://server.app.example/app/webappapi/userInfo/forGotPassword.do").mediaType(UrlBuilder.JSON).
                    content(String.valueOf(object)).build().execute(mContext, true, false, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("修改密码", response);
                    Gson gson = new Gson();
                    // The reply is parsed with Gson into UpdatePasswordBean; a code other than
                    // 100000 leaves the screen open and shows no message.
                    UpdatePasswordBean updatePasswordBean = gson.fromJson(response, UpdatePasswordBean.class);
                    if (updatePasswordBean.getCode() == 100000) {
                        ToastUtils.showMessageDefault(getString(R.string.update_password_success));
                        // Closing happens after the success toast, so the user returns to whatever
                        // screen started this one.
                        defaultFinish();
                    }

                }
            });
        }

    }
}
