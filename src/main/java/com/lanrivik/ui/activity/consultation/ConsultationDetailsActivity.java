/*
 * Shows one news item by its id. initialized reads informationId from the intent, configures the
 * WebView and calls initData, whose response fills the title, source, time, read count and like
 * count and then loads the item body into the WebView from a content URL. The like icon toggles a
 * like through requestBest, and the share icon asks the server for a share link and opens a share
 * panel with it. The best flag and bestCount come from the detail response and are kept in step by
 * each successful like request, so liking is ignored until details arrive.
 */
package com.lanrivik.ui.activity.consultation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.BestOrCancelBean;
import com.lanrivik.model.net.bean.InformationDetailBean;
import com.lanrivik.model.net.bean.ShareUrlBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.DateUtils;
import com.lanrivik.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Item id from the intent, 0 when the extra is missing; it is sent with the detail, share and
     * like requests.
     */
    private int informationId;
    /**
     * Like count shown in tvZanCount; set from the detail response and moved by one on each
     * successful like or unlike.
     */
    private int bestCount;
    /**
     * Like state from the server: the literal 否 means not liked and any other value counts as
     * liked. It is null until the detail response arrives.
     */
    private String best;
    private int allBest;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_zan_count)
    TextView tvZanCount;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initialized() {
        tvTitlebarTitle.setText("资讯");
        informationId = getIntent().getIntExtra("informationId", 0);
        WebSettings webSettings = webview.getSettings();
        webSetting(webSettings);
        initData(informationId);
    }

    //设置webSettings 的属性
    private void webSetting(WebSettings webSettings) {
        // Lets scripts in the loaded content open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置使用够着JS脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 大视图
        webSettings.setUseWideViewPort(true);
        // 适应屏幕设置
        webSettings.setLoadWithOverviewMode(true);
        // 优先使用广存加载
        webSettings.setAppCacheEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * The id is final so the anonymous callback can capture it to build the content URL.
     */
    private void initData(final int informationId) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("informationId", informationId);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
        // Posts the id as JSON, with the token of the user held by UserController as a header.
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/information/informationDetail.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(mJSONObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("咨询详情", response);
                        Gson gson = new Gson();
                        InformationDetailBean informationDetailBean = gson.fromJson(response, InformationDetailBean.class);
                        if (informationDetailBean.getCode() == 100000) {
                            InformationDetailBean.DataBean data = informationDetailBean.getData();
                            tvTitle.setText(data.getTitle());
                            tvSource.setText(data.getSource());
                            // createTime goes through Long.valueOf before DateUtils.times formats
                            // it for display.
                            tvTimes.setText(DateUtils.times(Long.valueOf(data.getCreateTime())));
                            tvReadCount.setText(String.valueOf(data.getReadCount()));
                            bestCount = data.getBestCount();
                            tvZanCount.setText(String.valueOf(bestCount));
                            best = data.getBest();
                            // 否 gets the plain icon and any other value the ok icon; requestBest
                            // and its response apply the same test.
                            if (best.equals("否")) {
                                ivZan.setImageResource(R.mipmap.consultation_zan_icon);
                            } else {
                                ivZan.setImageResource(R.mipmap.consultation_zan_icon_ok);
                            }
                            // The body is not in the detail response; the WebView fetches it
                            // separately with the id as a query parameter, e.g. id 42 gives
                            // getInformationContent.do?informationId=42.
                            String url = "https://server.example/app/webappapi/information/getInformationContent.do?informationId="
                                    + informationId;
                            webview.loadUrl(url);
                        } else {
                            ToastUtils.showMessageDefault(informationDetailBean.getMessage());
                        }

                    }
                });
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        ivZan.setOnClickListener(this);
        ivShare.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consultation_details;
    }

    @Override
    public void onClick(View v) {
        // Routes the three registered icons; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.iv_zan:
                requestBest();
                break;
            case R.id.iv_share:
                UmengShare();
                break;
            default:
                break;
        }
    }

    private void UmengShare() {
        // Asks for a share link, sending type 109 and the item id.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("type", "109");
            mJSONObject.put("id", informationId);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/userInfo/getShareUrl.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(mJSONObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("分享链接", response);
                        Gson gson = new Gson();
                        ShareUrlBean shareUrlBean = gson.fromJson(response, ShareUrlBean.class);
                        ShareUrlBean.DataBean data = shareUrlBean.getData();
                        if (shareUrlBean.getCode() == 100000) {
                            // The share card uses the returned url, title, image and text, and the
                            // panel lists only the QQ and WEIXIN entries.
                            UMWeb web = new UMWeb(data.getUrl());
                            web.setTitle(data.getShareTitle());
                            web.setThumb(new UMImage(mContext, data.getShareImg()));
                            web.setDescription(data.getShareContent());
                            new ShareAction(ConsultationDetailsActivity.this).withText(data.getShareTitle())
                                    .withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener).open();

                        } else {
                            ToastUtils.showMessageDefault(shareUrlBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Because the field is static, this anonymous listener holds no reference to an activity
     * instance. It only logs the chosen platform and any error message; start and cancel do
     * nothing.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    private void requestBest() {
        // Without the flag there is no known state to toggle, so taps before the detail response
        // are ignored.
        if (best == null) return;//详情还没返回
        // The token here comes from getMyAppUser rather than UserController, and an empty token
        // stops the request with a login prompt.
        String token = getMyAppUser().getToken();
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showMessageDefault("请登录后进行点赞");
        } else {
            JSONObject mJSONObject = new JSONObject();
            int status = -1;
            try {
                mJSONObject.put("informationId", informationId);

                // status is the requested state: 1 to like when the flag is 否, 0 to unlike
                // otherwise.
                if (best.equals("否")) {//则点赞
                    status = 1;
                    mJSONObject.put("status", status);
                } else {//取消点赞
                    status = 0;
                    mJSONObject.put("status", status);
                }
            } catch (JSONException mE) {
                mE.printStackTrace();
            }

            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/information/bestOrCancel.do")
                    .addHeader("token", token)
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(mJSONObject))
                    .build()
                    .execute(mContext, false, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("点赞", response);
                            Gson gson = new Gson();
                            BestOrCancelBean bestOrCancelBean = gson.fromJson(response, BestOrCancelBean.class);
                            if (bestOrCancelBean.getCode() == 100000) {
                                // The new state is worked out from best at response time, not from
                                // the status sent. E.g. with best 否 and bestCount 5, a success
                                // shows the ok icon, sets best to 是 and shows 6; the next success
                                // goes back to 否 and 5.
                                if (best.equals("否")) {//点赞
                                    ivZan.setImageResource(R.mipmap.consultation_zan_icon_ok);
                                    best = "是";
                                    bestCount++;
                                    tvZanCount.setText(String.valueOf(bestCount));
                                } else {//取消点赞
                                    ivZan.setImageResource(R.mipmap.consultation_zan_icon);
                                    best = "否";
                                    bestCount--;
                                    tvZanCount.setText(String.valueOf(bestCount));
                                }
                            } else {
                                // On any other code the flag and count stay as they were and the
                                // server message is shown.
                                ToastUtils.showMessageDefault(bestOrCancelBean.getMessage());
                            }
                        }
                    });
        }
    }

}
