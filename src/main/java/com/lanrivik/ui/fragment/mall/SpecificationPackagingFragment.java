/*
 * Loads the specification and packaging entries for one product and shows them in a vertical list.
 * initialized() reads the product id from the fragment arguments, starts the request and then
 * attaches the adapter to the shared mData list. A successful response replaces the whole list,
 * and a server error code is shown as a toast. The recycler is also returned from
 * getScrollableView(), which ScrollFragment declares.
 */
package com.lanrivik.ui.fragment.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.SpePackagingAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.SpecificationPackagingBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.fragment.ScrollFragment;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecificationPackagingFragment extends ScrollFragment {
    /**
     * Product id taken from the "goodsId" argument; it is the only field of the request body.
     */
    private String goodsId;
    private List<SpecificationPackagingBean.DataBean> mData = new ArrayList<>();
    private SpePackagingAdapter spePackagingAdapter;

    @BindView(R.id.spe_packaging_recuclerview)
    RecyclerView spePackagingRecuclerview;

    Unbinder unbinder;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specification_packaging;
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initialized() {
        // The id is read only while the fragment is attached; otherwise it stays null.
        // JSONObject.put() with a null value removes the key, so the request body would then be an
        // empty object.
        if (isAdded())
        goodsId = getArguments().getString("goodsId");
        initData();
        spePackagingRecuclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        spePackagingAdapter = new SpePackagingAdapter(mContext);
        spePackagingAdapter.setData(mData);
        spePackagingRecuclerview.setAdapter(spePackagingAdapter);
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent without a user token header, unlike the order lists, so it does not depend on a
        // logged-in user.
        OkHttpUtils.postString()
                .url("https://server.example/meilong/webappapi/shop/goodSpecifyList.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("规格包装", response);
                        Gson gson = new Gson();
                        SpecificationPackagingBean specificationPackagingBean = gson.fromJson(response, SpecificationPackagingBean.class);
                        // On code 100000 the list is cleared and refilled with the returned
                        // entries. Any other code shows the server message and leaves the current
                        // list as it is.
                        if (specificationPackagingBean.getCode() == 100000) {
                            List<SpecificationPackagingBean.DataBean> data = specificationPackagingBean.getData();
                            mData.clear();
                            mData.addAll(data);
                            spePackagingAdapter.setData(mData);
                        } else {
                            ToastUtils.showMessageDefault(specificationPackagingBean.getMessage());
                        }

                    }
                });
    }

    /**
     * The recycler is the view this fragment exposes as its scrollable content.
     */
    @Override
    public View getScrollableView() {
        return spePackagingRecuclerview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView(), which clears the bound view
        // fields after the view is gone.
        unbinder.unbind();
    }
}
