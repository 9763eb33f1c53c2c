package com.lanrivik.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.LogoutBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.FileCacheUtils;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功    能：系统设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_clean_cache)
    RelativeLayout rlCleanCache;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_exit_logon)
    TextView tvExitLogon;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        rlCleanCache.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        tvExitLogon.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_setting), 0);
        setCache();
        // TextUtils.isEmpty is true for both null and "", so a user with no token never sees the
        // logout button.
        if(TextUtils.isEmpty(getMyAppUser().getToken())){
            tvExitLogon.setVisibility(View.GONE);
        }else {
            tvExitLogon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the formatted size from FileCacheUtils and shows the exact value "0.0Byte" as "0KB"
     * instead; the null check skips the update if tvCache was never bound.
     */
    private void setCache() {
        String cacheSize = FileCacheUtils.getCacheSize(mContext);
        if (cacheSize != null && cacheSize.equals("0.0Byte")) {
            cacheSize = "0KB";
        }
        if (tvCache != null) {
            tvCache.setText(cacheSize);
        }
    }

    /**
     * Reads the size again right after cleaning, so the label shows what is left rather than the
     * old value.
     */
    private void clearCache() {
        FileCacheUtils.cleanApplicationData(mContext);
        setCache();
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
                defaultFinish();
                break;
            case R.id.rl_about:
                gotoActivity(AboutActivity.class,false);
                break;
            case R.id.rl_clean_cache:
                clearCache();
                break;
            case R.id.rl_feedback:
                gotoActivity(FeedbackActivity.class,false);
                break;
            case R.id.tv_exit_logon:
                exitLogin();
                break;
                default:break;
        }
    }
    /**
     * 退出登陆
     */
    private void exitLogin(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request sends no token header and passes true as the first execute flag, unlike the
        // requests on the invite screen.
        OkHttpUtils.postString().url("https://api.example/meilong/webappapi/userInfo/logout.do").mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build().execute(mContext, true, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("退出登录",response);
                Gson gson = new Gson();
                LogoutBean logoutBean = gson.fromJson(response,LogoutBean.class);
                // Local state is cleared only after the server reports code 100000: first
                // UserController, then the JMessage client, and only then does the screen close.
                // Any other code keeps the user logged in and shows the server message.
                if (logoutBean.getCode()==100000){
                    UserController.getInstance().logout();
                    JMessageClient.logout();
                    finish();
                }else {
                    ToastUtils.showMessageDefault(logoutBean.getMessage());

                }

            }
        });
    }
}
