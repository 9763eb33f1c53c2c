/*
 * Shows the organisation's introduction page in a WebView. It posts a request with type "103",
 * takes the page address from the reply, adds the campus id as a query parameter and loads the
 * result. The WebView is configured before that request is sent, and it is also the fragment's
 * scrollable view.
 */
package com.lanrivik.ui.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.LinkAddressBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.fragment.ScrollFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 机构简介
 */

public class OrgSynopsisFragment extends ScrollFragment {
    Unbinder unbinder;
    @BindView(R.id.webview)
    WebView webview;
    private String campusId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_org_synopsis;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initialized() {
        // Reads campusId only while attached; otherwise it stays null and ends up as "null" in the
        // page address.
        if (isAdded()) {
            Bundle mBundle = getArguments();
            campusId = mBundle.getString("campusId");
            Log.e("campusId","campusId"+campusId);
        }
        WebSettings settings=webview.getSettings();
        webSetting(settings);

        initData();

    }

    /**
     * The body holds only the fixed type; campusId is not sent here and is added to the returned
     * address instead.
     */
    private void initData() {

        JSONObject json = new JSONObject();
        try {
            json.put("type", "103");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url("https://server.campus.example/app/webappapi/userInfo/getMallIndexList.do").mediaType(UrlBuilder.JSON).
                content(String.valueOf(json)).build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("机构简介", response);
                Gson gson = new Gson();
                LinkAddressBean orgSynopsisBean = gson.fromJson(response, LinkAddressBean.class);
                // Appends the campus as a query string, so a returned address ending in "/intro"
                // with campusId "7" becomes "/intro?campusId=7".
                String url = orgSynopsisBean.getData().getUrl() + "?campusId=" + campusId;

                webview.loadUrl(url);
            }
        });
    }

    /**
     * Enables JavaScript, window opening from scripts and zoom. Wide viewport plus overview mode
     * fit the page to the screen width, and the app cache and DOM storage let the page keep data
     * locally.
     */
    private void webSetting(WebSettings settings) {
        //自适应屏幕
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置WebView缓存的使用
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

    }

    @Override
    public View getScrollableView() {
        return webview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the webview field from the root view built by the superclass.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
