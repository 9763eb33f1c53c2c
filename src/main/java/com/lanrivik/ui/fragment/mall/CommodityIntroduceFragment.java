/*
 * Shows a product's introduction text in a scrollable tab. Once the view exists, it posts the
 * goodsId argument as JSON to the goods-details endpoint. On the success code it writes the first
 * data entry's introduction into the text view; otherwise it toasts the server's message. The root
 * ScrollView is handed back through getScrollableView.
 */
package com.lanrivik.ui.fragment.mall;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.GoodsDetailsBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.fragment.ScrollFragment;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品介绍（商品详情的第一个标签页）。参数 goodsId
 */
public class CommodityIntroduceFragment extends ScrollFragment {
    private ScrollView svIntroduce;
    private TextView tvIntroduce;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity_introduce;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initialized() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's root itself must be a ScrollView, or this cast throws a ClassCastException.
        svIntroduce = (ScrollView) view;
        tvIntroduce = view.findViewById(R.id.tv_introduce);
        // Runs only after both views are assigned, because the response callback writes to
        // tvIntroduce.
        initData();
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // Needs arguments that hold goodsId. A missing key yields null, and JSONObject.put
            // with a null value leaves goods_id out of the body.
            object.put("goods_id", getArguments().getString("goodsId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/shop/goodsDetails.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    // Network failures are ignored, leaving the text as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("商品介绍", response);
                        GoodsDetailsBean goodsDetailsBean = new Gson().fromJson(response, GoodsDetailsBean.class);
                        // 100000 is treated as success, and the text is then taken from the first
                        // entry of data.
                        if (goodsDetailsBean.getCode() == 100000) {
                            tvIntroduce.setText(goodsDetailsBean.getData().get(0).getGoodsIntroduce());
                        } else {
                            ToastUtils.showMessageDefault(goodsDetailsBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public View getScrollableView() {
        return svIntroduce;
    }
}
