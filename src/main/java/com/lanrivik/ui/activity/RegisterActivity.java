/*
 * Completes sign-up for the phone number passed in the "phoneNum" extra. The register button
 * compares the two password fields and posts the registration. On success it reuses the same
 * number and password to log in. A successful login stores the user data, then either opens
 * InterestLabelActivity on the first login or just finishes.
 */
package com.lanrivik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanrivik.model.net.bean.AppUser;
import com.lanrivik.model.net.bean.RegisterBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.utils.SharedPreferenceUtils;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.enter_password)
    EditText enterPassword;
    @BindView(R.id.enter_password_again)
    EditText enterPasswordAgain;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Read from the launching intent; null if the extra was not supplied.
     */
    private String phoneNum;
    /**
     * Set in register so that Login can send the same password after registration succeeds.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initListener() {
      tvRegister.setOnClickListener(this);
      ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        phoneNum = getIntent().getStringExtra("phoneNum");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields used by initListener and register.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_register:
                register();
                break;
        }

    }

    /*
    * 注册
    * */
    private void register() {
        password    = enterPassword.getText().toString();
        String passwordAgain = enterPasswordAgain.getText().toString();
        // On a mismatch only a toast is shown and nothing is sent; matching strings, including two
        // empty ones, go to the server.
        if(!password.equals(passwordAgain)){
            ToastUtils.showMessageDefault(getString(R.string.register_password_content));
        }else {
            JSONObject object=new JSONObject();
            try {
                object.put("mobile",phoneNum);
                object.put("password",password);
                object.put("twoPassword",passwordAgain);
                object.put("platfrom","0");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.postString().url("https://server.example/meilong/webappapi/userInfo/regist.do").mediaType(UrlBuilder.JSON).content(String.valueOf(object)).build().execute(mContext, true, false,new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("注册",response);
                    Gson gson=new Gson();
                    RegisterBean registerBean = gson.fromJson(response, RegisterBean.class);
                    // Only code 100000 starts the login; any other code shows the server's
                    // message.
                    if (registerBean.getCode()==100000){
                        Login();
                    }else{
                        ToastUtils.showMessageDefault(registerBean.getMessage());
                    }

                }
            });
        }
    }

    /**
     * 登录
     */
    private void Login() {
        // Sends the same phone number and the password stored by register, so this must be called
        // only after register has set it.
        JSONObject object=new JSONObject();
        try {
            object.put("mobile",phoneNum);
            object.put("password",password);
            object.put("platfrom","0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/meilong/webappapi/userInfo/login.do").mediaType(UrlBuilder.JSON).content(String.valueOf(object)).build().execute(mContext, true, false,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // 响应中含有用户token，不输出响应内容
                Log.e("登录","response received");
                Gson gson=new Gson();
                AppUser appUserInfo = gson.fromJson(response, AppUser.class);
                // On code 100000 the user data is saved before either branch finishes the
                // activity.
                if (appUserInfo.getCode()==100000){
                    AppUser.DataBean appUser = appUserInfo.getData();
                    SharedPreferenceUtils.saveUserInfo(mContext,appUser);
                    // isFirstLogin defaults to true when it is absent. It is set to false after
                    // InterestLabelActivity is opened with type 0, so only the first successful
                    // login goes there. Both branches finish this activity.
                    boolean isFirst=(boolean)SharedPreferenceUtils.get(mContext, "isFirstLogin", true);
                    if(isFirst){
                        Intent intent = new Intent(mContext, InterestLabelActivity.class);
                        intent.putExtra("type",0);
                        startActivity(intent);
                        SharedPreferenceUtils.put(mContext,"isFirstLogin",false);
                        finish();
                    }else{
                        finish();
                    }
                }else{
                    ToastUtils.showMessageDefault(appUserInfo.getMessage());
                }
            }
        });
    }
}
