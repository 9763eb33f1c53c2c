/*
 * Lets the user reply to a merchant-approved after-sale request with a courier tracking number, a
 * courier name and up to six photos, then sends them to the server. On start it reads orderId,
 * orderNo and afterSaleId from the launching intent, loads the order's goods into a list, and sets
 * up a four-column photo grid whose picker compresses each chosen image into fileArrayList. On
 * commit, a background thread uploads the compressed files one by one. Each upload callback
 * appends the returned URL to mPicList, and once mPicList holds as many entries as fileArrayList,
 * initData joins the URLs and posts the exchange request, closing the screen on success.
 */
package com.lanrivik.ui.activity.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanrivik.adapter.CustomerServiceAdapter;
import com.lanrivik.adapter.PhoneAdapter;
import com.lanrivik.engine.ApiInterface;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.CustomerGoodsInfoBean;
import com.lanrivik.model.net.bean.GoodsExchangeBean;
import com.lanrivik.model.net.bean.UploadImageBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ImageCompressUtils;
import com.lanrivik.utils.ToastUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

//商家同意售后页面
public class MerchantConsentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.phone_recyclerview)
    RecyclerView phoneRecyclerview;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Picker styling built by initWidget; initialized builds it before the photo listener can open
     * the picker.
     */
    private Widget widget;
    /**
     * Original gallery paths shown in the photo grid; the adapter is given this same list
     * instance.
     */
    private ArrayList<String> phoneList = new ArrayList<>();
    /**
     * Compressed files, filled only from compression success callbacks; its size is the total that
     * upload completion is measured against.
     */
    private ArrayList<File> fileArrayList = new ArrayList<>();
    /**
     * Goods rows from the getGoodsInfo response, shared with customerServiceAdapter.
     */
    private ArrayList<CustomerGoodsInfoBean.DataBean.GoodsAllBean> mGoodsInfo = new ArrayList<>();
    private CustomerServiceAdapter customerServiceAdapter;
    /**
     * Server URLs returned by uploads, in the order the callbacks arrive, which need not match
     * file order.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * orderId, orderNo and afterSaleId come from intent extras; strnumber and name are captured at
     * commit because initData reads them later from an upload callback.
     */
    private String orderId;
    private String orderNo;
    private String strnumber;
    private String name;
    private String afterSaleId;
    private PhoneAdapter phoneAdapter;
    private YWLoadingDialog ywLoadingDialog;
    /**
     * Comma-joined upload URLs, rebuilt by each initData call.
     */
    String strPic = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_consent;
    }


    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);

    }

    @Override
    protected void initialized() {
        // A missing extra yields null, and JSONObject.put with a null value leaves that key out of
        // the request.
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        afterSaleId = getIntent().getStringExtra("afterSaleId");

        // One loading dialog covers the whole commit flow; every failure path and the final
        // response dismiss it.
        ywLoadingDialog = new YWLoadingDialog(mContext, "");
        initWidget();
        phoneRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        phoneAdapter = new PhoneAdapter(mContext);
        // Hands the adapter phoneList itself, so later refills of the list followed by setData
        // show the new picks.
        phoneAdapter.setData(phoneList);
        phoneRecyclerview.setAdapter(phoneAdapter);
        phoneAdapter.setPhotoSeletorOnClickListener(new PhoneAdapter.PhotoSeletorOnClickListener() {
            @Override
            public void seletorPhoto() {
                // Opens a multi-choice gallery of up to six images, without camera, four columns
                // per row, request code 100.
                Album.image(mContext)
                        .multipleChoice()
                        .widget(widget)
                        .requestCode(100)
                        .camera(false)
                        .columnCount(4)
                        .selectCount(6)
                        .checkedList(null)
                        .filterSize(null)
                        .filterMimeType(null)
                        .afterFilterVisibility(false)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(int requestCode, @NonNull final ArrayList<AlbumFile> result) {
                                // Each new pick replaces the previous selection entirely instead
                                // of adding to it.
                                phoneList.clear();
                                fileArrayList.clear();
                                for (final AlbumFile albumFile : result) {
                                    // The compressed file is added only in onSuccess; onError adds
                                    // nothing, so fileArrayList can hold fewer entries than
                                    // phoneList.
                                    ImageCompressUtils.newInstance().compress(MerchantConsentActivity.this, new File(albumFile.getPath()),
                                            new ImageCompressUtils.CompressResultListener() {

                                                @Override
                                                public void onError() {

                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    fileArrayList.add(file);
                                                    Log.e("adsdsd", albumFile.getPath());
                                                }
                                            });
                                    // The grid shows the original path whether or not compression
                                    // of that image succeeded.
                                    phoneList.add(albumFile.getPath());
                                }

                                phoneAdapter.setData(phoneList);

                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {

                            }
                        })
                        .start();
            }
        });
        //获取商品信息
        initGoodsInfo();
        // Vertical list of the order's goods; rows appear once initGoodsInfo's response fills
        // mGoodsInfo.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        customerServiceAdapter = new CustomerServiceAdapter(mContext);
        customerServiceAdapter.setData(mGoodsInfo);
        recyclerview.setAdapter(customerServiceAdapter);
    }

    /**
     * Posts {"orderNo": orderNo} as JSON with the user's token header; on a success code it
     * replaces mGoodsInfo with goodsAll, and on a request error it does nothing.
     */
    private void initGoodsInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/webappapi/Customer/getGoodsInfo.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取退换货订单信息:", response);
                        Gson gson = new Gson();
                        CustomerGoodsInfoBean customGoodsBean = gson.fromJson(response, CustomerGoodsInfoBean.class);
                        // 100000 is the success code checked here and in the other responses; any
                        // other code leaves the list unchanged.
                        if (customGoodsBean.getCode() == 100000) {
                            CustomerGoodsInfoBean.DataBean dataBean = customGoodsBean.getData();
                            List<CustomerGoodsInfoBean.DataBean.GoodsAllBean> goodsAll = dataBean.getGoodsAll();
                            mGoodsInfo.clear();
                            mGoodsInfo.addAll(goodsAll);
                            customerServiceAdapter.setData(mGoodsInfo);
                        }
                    }
                });
    }

    /**
     * Dark-themed picker whose status bar, toolbar, navigation bar and check marks use
     * color_43a4b5 with white buttons.
     */
    private void initWidget() {
        widget = Widget.newDarkBuilder(this)
                .title("图片")
                .statusBarColor(getResources().getColor(R.color.color_43a4b5))
                .toolBarColor(getResources().getColor(R.color.color_43a4b5))
                .navigationBarColor(getResources().getColor(R.color.color_43a4b5))
                .mediaItemCheckSelector(getResources().getColor(R.color.color_43a4b5), getResources().getColor(R.color.white))
                .buttonStyle(Widget.ButtonStyle.newLightBuilder(this)
                        .setButtonSelector(Color.WHITE, Color.WHITE)
                        .build())
                .build();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; they stay null until this runs.
        ButterKnife.bind(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_commit:
                // Stored in fields, not locals, because initData reads them later from an upload
                // callback.
                strnumber = etNumber.getText().toString();
                name = etName.getText().toString();

                // The tracking number is checked first, then the courier name; the first empty one
                // shows its toast and stops the commit.
                if(TextUtils.isEmpty(strnumber)){
                    ToastUtils.showMessageDefault("请输入物流单号");
                    return;
                }
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showMessageDefault("请输入物流名称");
                    return;
                }
                // 重新提交时不保留上次上传的图片地址
                mPicList.clear();
                // Clearing mPicList before showing the dialog makes the completion count start
                // from zero on each new commit.
                ywLoadingDialog.show();
                // Runs on a background thread so the one-second pauses between uploads do not
                // block the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // With no compressed files, the toast and dismiss are posted back to the
                        // UI thread through runOnUiThread.
                        if (fileArrayList.size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showMessageDefault("请上传图片");
                                    ywLoadingDialog.dismiss();
                                }
                            });
                        } else {
                            // Uploads are enqueued one second apart; with three files they start
                            // at about 0 s, 1 s and 2 s, while their callbacks run independently.
                            for (int i = 0; i < fileArrayList.size(); i++) {
                                uploadImage(fileArrayList.get(i), i);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }).start();

                break;
        }
    }

    /**
     * Sends the file as a multipart part named "file" with the user's token through ApiInterface
     * and handles the reply asynchronously.
     */
    private void uploadImage(File file, final int i) {
        // A missing file produces only a toast; nothing is added to mPicList.
        if (file.exists()) {
            // 创建 RequestBody，用于封装请求RequestBody
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part requestImgPart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            ApiInterface apiInterface = ApiInterface.ApiFactory.createApi();
            retrofit2.Call<UploadImageBean> imageBeanCall = apiInterface.onUploadImage(getMyAppUser().getToken(), requestImgPart, false, 0, 0);
            imageBeanCall.enqueue(new retrofit2.Callback<UploadImageBean>() {
                @Override
                public void onResponse(retrofit2.Call<UploadImageBean> call, Response<UploadImageBean> response) {
                    // A null body counts as a network error.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().toString())) {
                        if (response.body().getCode() == 100000) {
                            UploadImageBean bean = response.body();
                            String fullUrl = bean.getData().getFullName();
                            mPicList.add(fullUrl);
                            // Completion check: with three files, the third successful callback
                            // brings mPicList to 3, equal to fileArrayList's size, and triggers
                            // initData once.
                            if (mPicList.size() == fileArrayList.size()) {
                                //上传接口
                                initData();
                            }
                        } else {
                            // A non-success code shows the server's message and dismisses the
                            // dialog.
                            ywLoadingDialog.dismiss();
                            ToastUtils.showMessageDefault(response.body().getMessage());
                        }
                    } else {
                        ywLoadingDialog.dismiss();
                        ToastUtils.showMessageDefault(getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<UploadImageBean> call, Throwable t) {
                    ywLoadingDialog.dismiss();
                    ToastUtils.showMessageDefault(getString(R.string.network_error));
                }
            });
        } else {
            ToastUtils.showMessageDefault(getString(R.string.no_file));
        }
    }

    /**
     * Joins mPicList with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c" and ["a"]
     * gives "a", then posts orderId, the courier fields, the image string and afterSaleId as JSON.
     */
    private void initData() {
        Log.e("mipczse",""+mPicList.size());
        // Reset so a second call does not append to the previous string.
        strPic = "";
        for(int i = 0; i<mPicList.size();i++){
            if (i == mPicList.size() - 1) {
                strPic +=  mPicList.get(i);
            } else {
                strPic +=  mPicList.get(i)+",";
                Log.e("mipczse",mPicList.get(i)+"....");
            }
        }
        Log.e("mipczse",strPic);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("expressNumber", strnumber);
            jsonObject.put("expressType",name);
            jsonObject.put("AfterSaleImg",strPic);
            jsonObject.put("afterSaleId",afterSaleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/webappapi/Customer/goodsExchange.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext,false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ywLoadingDialog.dismiss();
                        ToastUtils.showMessageDefault(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("退回货物::", response);
                        // The dialog is closed before parsing, so it closes whatever the outcome.
                        ywLoadingDialog.dismiss();
                        Gson gson = new Gson();
                        GoodsExchangeBean goodsExchangeBean = gson.fromJson(response,GoodsExchangeBean.class);
                        // Success shows the server message and closes the screen; any other code
                        // keeps the screen open with the entered data so the user can commit
                        // again.
                        if(goodsExchangeBean.getCode() == 100000){
                            ToastUtils.showMessageDefault(goodsExchangeBean.getMessage());
                            finish();
                        }else{
                            ToastUtils.showMessageDefault(goodsExchangeBean.getMessage());
                        }
                    }
                });
    }
}
