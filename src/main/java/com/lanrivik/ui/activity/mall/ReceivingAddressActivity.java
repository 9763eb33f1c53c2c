/*
 * Shows the user's shipping addresses in a vertical list and lets them delete one, mark one as
 * default, or open the add/edit screen. The list is fetched from the server in onResume, so it
 * refreshes whenever the screen comes back into view, including after the add/edit screen closes.
 * Adapter callbacks store the row or address acted on in fields, then send a JSON POST with a
 * token header and handle the reply in a string callback. A delete updates the shared mData list
 * locally, while setting a default reloads the whole list, and both paths show the empty-state
 * view when no addresses remain.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.ReceivingAddressAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AddAddressBean;
import com.lanrivik.model.net.bean.ReceivingAddressBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivingAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    private ReceivingAddressAdapter receivingAddressAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place on each load,
     * shrunk on delete, and then handed back to the adapter with setData.
     */
    private List<ReceivingAddressBean.DataBean> mData = new ArrayList<>();
    /**
     * Last address chosen as default on this screen; it stays 0 until one is tapped and is passed
     * as an int extra when opening the add screen.
     */
    private int mAddressId;
    /**
     * Row index of the latest delete request, read only when the server replies, so the remove in
     * the reply assumes the list order has not changed between tap and reply.
     */
    private int mPosition;
    final int RESULT_CODE = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reveiving_address;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        addAddress.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        receivingAddressAdapter = new ReceivingAddressAdapter(mContext);
        receivingAddressAdapter.setData(mData);
        recyclerview.setAdapter(receivingAddressAdapter);
        receivingAddressAdapter.setDeleteOnClickListener(new ReceivingAddressAdapter.DeleteOnClickListener() {
            @Override
            public void delete(int addressId, int position) {
                mPosition = position;
                deleteAddress(addressId);
            }
        });
        receivingAddressAdapter.setEditOnClickListener(new ReceivingAddressAdapter.EditOnClickListener() {
            @Override
            public void eidt(String contact, String mobile, int addressId, String address) {
                // Editing reuses the add screen, marked by type 1 and prefilled with the row's
                // fields; addressId goes as a String here, unlike the int extra sent from onClick.
                Intent intent = new Intent(mContext, AddReveivingAddressActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("contact", contact);
                intent.putExtra("mobile", mobile);
                intent.putExtra("addressId", String.valueOf(addressId));
                intent.putExtra("address", address);
                startActivity(intent);
            }
        });
        receivingAddressAdapter.setDefaultOnClickListener(new ReceivingAddressAdapter.DefaultOnClickListener() {
            @Override
            public void setDefault(int addressId) {
                // Recorded before the request is sent, so it keeps the tapped id even if the
                // server rejects the change.
                mAddressId = addressId;
                setAddressDefault(addressId);
            }
        });
    }

    //修改默认地址
    private void setAddressDefault(int addressId) {
        JSONObject object = new JSONObject();
        try {
            object.put("addressId", String.valueOf(addressId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/shop/webappapi/AddressInfo/updateAddressInfoDefault.do").addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object)).build().execute(mContext, false, false, new StringCallback() {
            // Network failures show no message and leave the list as it was.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("修改用户默认地址", response);
                Gson gson = new Gson();
                AddAddressBean addAddressBean = gson.fromJson(response, AddAddressBean.class);
                // 100000 is the success code every handler here checks; on success the list is
                // reloaded rather than patched, so each row shows the server's state after the
                // change.
                if (addAddressBean.getCode() == 100000) {
                    initData();
                } else {
                    ToastUtils.showMessageDefault(addAddressBean.getMessage());
                }
            }

        });
    }

    //删除地址
    private void deleteAddress(int addressId) {
        JSONObject object = new JSONObject();
        try {
            object.put("addressId", String.valueOf(addressId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/shop/webappapi/AddressInfo/delAddressInfo.do").addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object)).build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("删除用户地址", response);
                Gson gson = new Gson();
                AddAddressBean addAddressBean = gson.fromJson(response, AddAddressBean.class);
                if (addAddressBean.getCode() == 100000) {
                    ToastUtils.showMessageDefault(addAddressBean.getMessage());
                    // Removes the row locally instead of reloading: with three addresses and
                    // position 1, mData drops to two and the placeholder stays hidden; deleting
                    // the only row leaves zero and shows llBitmap.
                    mData.remove(mPosition);
                    receivingAddressAdapter.setData(mData);
                    if (mData.size() == 0) {
                        llBitmap.setVisibility(View.VISIBLE);
                    } else {
                        llBitmap.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showMessageDefault(addAddressBean.getMessage());
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up addresses added or edited in
        // AddReveivingAddressActivity, which is opened with startActivity and returns no result.
        initData();
    }

    //获取地址列表
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // The body carries no address data; the token header is the only user identifier in
            // this request.
            object.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/shop/webappapi/AddressInfo/selectAddressInfoList.do").addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object)).build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("地址列表", response);
                Gson gson = new Gson();
                ReceivingAddressBean receivingAddressBean = gson.fromJson(response, ReceivingAddressBean.class);
                if (receivingAddressBean.getCode() == 100000) {
                    List<ReceivingAddressBean.DataBean> data = receivingAddressBean.getData();
                    // mData is cleared and refilled rather than replaced, so the list object given
                    // to the adapter in initialized stays the one holding the current rows.
                    mData.clear();
                    mData.addAll(data);
                    receivingAddressAdapter.setData(mData);
                    if (mData.size() == 0) {
                        llBitmap.setVisibility(View.VISIBLE);
                    } else {
                        llBitmap.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showMessageDefault(receivingAddressBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; they stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.add_address:
                Intent intent = new Intent(mContext, AddReveivingAddressActivity.class);
                // Sends the last default id chosen here, or 0 if none was tapped, as an int extra
                // with no type flag, unlike the edit path.
                intent.putExtra("addressId", mAddressId);
                startActivity(intent);
                break;
        }
    }
}
