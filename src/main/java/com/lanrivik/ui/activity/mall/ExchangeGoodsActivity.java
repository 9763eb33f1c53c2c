/*
 * Lets a user file an after-sales request for one order by loading the order's goods, collecting
 * up to six photos, a reason and an explanation, uploading the photos and then posting the
 * request. The order number and id come from the launching Intent; orderNo keys the goods query,
 * and both go into the final submission. Picked photos show in a grid by their original paths,
 * while compressed copies collect in fileArrayList for upload. On commit, a worker thread starts
 * one upload per compressed file, each answer adds an address to mPicList, and once that list
 * matches fileArrayList in size initData joins the addresses and posts the request. The reason
 * popup's checkboxes share onClick with the screen's buttons and set seletorType, which the
 * submission sends.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lanrivik.model.net.bean.ExchangeOrReturnBean;
import com.lanrivik.model.net.bean.UploadImageBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ImageCompressUtils;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.view.CustomPopWindow;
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

/**
 * 申请换货界面
 */
public class ExchangeGoodsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_reason_for_returning)
    RelativeLayout rlReasonForReturning;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.phone_recyclerview)
    RecyclerView phoneRecyclerview;
    @BindView(R.id.tv_select_content)
    TextView tvSelectContent;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Original paths of the latest pick, shown by phoneAdapter; rebuilt from scratch on every
     * pick.
     */
    private ArrayList<String> phoneList = new ArrayList<>();
    private PhoneAdapter phoneAdapter;
    /**
     * Replaced by a new window each time showPop runs; the tv_close branch dismisses whichever was
     * created last.
     */
    private CustomPopWindow popWindow;
    /**
     * Checkbox images inside the popup, assigned only in showPop, so the three reason branches of
     * onClick can fire only after the popup has been shown once.
     */
    private ImageView iv_zc, iv_fh, iv_zl;
    /**
     * Sent as afterSaleContent; starts as the same value the iv_zc branch stores, so submitting
     * without opening the popup sends that reason.
     */
    private String seletorType = "尺寸不符";
    /**
     * Picker styling built by initWidget; it must be set before the photo picker opens.
     */
    private Widget widget;

    /**
     * The same list object is handed to customerServiceAdapter, and initGoods-style refreshes
     * clear and refill it in place.
     */
    private ArrayList<CustomerGoodsInfoBean.DataBean.GoodsAllBean> mGoodsInfo = new ArrayList<>();
    private String orderNo, orderId;
    private CustomerServiceAdapter customerServiceAdapter;
    /**
     * Compressed files awaiting upload, filled by compression callbacks rather than in picker
     * order, and it can end shorter than phoneList when a compression fails.
     */
    private ArrayList<File> fileArrayList = new ArrayList<>();
    /**
     * Server addresses of uploaded images; cleared at each commit, and its size reaching
     * fileArrayList's size triggers initData.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Comma-joined copy of mPicList, rebuilt from empty by every initData call.
     */
    String strPic = "";
    /**
     * Explanation text captured at commit and sent as afterSaleReason.
     */
    private String content;
    private YWLoadingDialog ywLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchanggoods;
    }

    /**
     * Only the back arrow, reason row and commit button are wired here; the popup's views get
     * their listeners in showPop.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        rlReasonForReturning.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle("申请退货", 0);
        // A missing extra gives null here; org.json drops a key whose value is null, so such a
        // field is left out of the request bodies.
        orderNo = getIntent().getStringExtra("orderNo");
        orderId = getIntent().getStringExtra("orderId");
        // The picker reads widget when it opens, so this has to run before any photo can be
        // picked.
        initWidget();
        ywLoadingDialog = new YWLoadingDialog(mContext, "");
        phoneRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        phoneAdapter = new PhoneAdapter(mContext);
        // The adapter is given phoneList itself, and every later pick refreshes it with that same
        // list.
        phoneAdapter.setData(phoneList);
        phoneRecyclerview.setAdapter(phoneAdapter);
        phoneAdapter.setPhotoSeletorOnClickListener(new PhoneAdapter.PhotoSeletorOnClickListener() {
            @Override
            public void seletorPhoto() {
                // Multiple choice from the gallery without the camera, four columns, at most six
                // images and nothing preselected, so each pick replaces the earlier selection
                // instead of adding to it.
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
                            public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                                // Clearing both lists keeps the grid and the upload set in step
                                // with the newest pick only.
                                phoneList.clear();
                                fileArrayList.clear();
                                for (final AlbumFile albumFile : result) {
                                    // The original path goes into phoneList at once, but a
                                    // compressed file joins fileArrayList only when onSuccess
                                    // runs; onError adds nothing, so that image is shown yet never
                                    // uploaded.
                                    ImageCompressUtils.newInstance()
                                            .compress(ExchangeGoodsActivity.this, new File(albumFile.getPath()),
                                                    new ImageCompressUtils.CompressResultListener() {
                                                        @Override
                                                        public void onError() {

                                                        }

                                                        @Override
                                                        public void onSuccess(File resultFile) {
                                                            fileArrayList.add(resultFile);
                                                            Log.e("adsdsd", albumFile.getPath());
                                                        }
                                                    });
                                    phoneList.add(albumFile.getPath());
                                }
                                // The grid always shows original paths, never the compressed
                                // copies.
                                phoneAdapter.setData(phoneList);
                            }
                        })
                        .onCancel(new Action<String>() {
                            // Cancelling leaves the previous selection and both lists untouched.
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {

                            }
                        })
                        .start();
            }
        });

        // The goods request starts before the adapter exists; its callback reaches
        // customerServiceAdapter, which is assigned a few lines below.
        initgoosData();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        customerServiceAdapter = new CustomerServiceAdapter(mContext);
        customerServiceAdapter.setData(mGoodsInfo);
        recyclerview.setAdapter(customerServiceAdapter);
    }

    /**
     * Posts orderNo as a JSON body with the user's token; only a response with code 100000 changes
     * the list, and errors or other codes leave it as it was without telling the user.
     */
    private void initgoosData() {
        JSONObject object = new JSONObject();
        try {
            object.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://api.example/app/webappapi/Customer/getGoodsInfo.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取退换货订单信息:", response);
                        Gson gson = new Gson();
                        CustomerGoodsInfoBean infoBean = gson.fromJson(response, CustomerGoodsInfoBean.class);
                        if (infoBean.getCode() == 100000) {
                            CustomerGoodsInfoBean.DataBean data = infoBean.getData();
                            List<CustomerGoodsInfoBean.DataBean.GoodsAllBean> goodsAll = data.getGoodsAll();
                            // Clearing before addAll keeps a repeated load from duplicating rows.
                            mGoodsInfo.clear();
                            mGoodsInfo.addAll(goodsAll);
                            customerServiceAdapter.setData(mGoodsInfo);
                        }
                    }
                });
    }

    /**
     * Builds a dark picker theme with the app's teal color on the status, tool and navigation bars
     * and on the check mark, with white buttons.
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
        // Binds the @BindView fields to the views of this activity's layout.
        ButterKnife.bind(this);

    }

    /**
     * One handler serves both the screen and the popup; each reason branch checks its own box,
     * unchecks the other two, stores the reason in seletorType and shows it in tvSelectContent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.iv_fh://发错货
                iv_zc.setImageResource(R.mipmap.checkbox_unchecked);
                iv_fh.setImageResource(R.mipmap.checkbox_checked);
                iv_zl.setImageResource(R.mipmap.checkbox_unchecked);
                seletorType = "发错货";
                tvSelectContent.setText("发错货");
                break;
            case R.id.iv_zc:
                iv_zc.setImageResource(R.mipmap.checkbox_checked);
                iv_fh.setImageResource(R.mipmap.checkbox_unchecked);
                iv_zl.setImageResource(R.mipmap.checkbox_unchecked);
                seletorType = "尺寸不符";
                tvSelectContent.setText("尺寸不符");
                break;
            case R.id.iv_zl:
                iv_zc.setImageResource(R.mipmap.checkbox_unchecked);
                iv_fh.setImageResource(R.mipmap.checkbox_unchecked);
                iv_zl.setImageResource(R.mipmap.checkbox_checked);
                seletorType = "质量问题";
                tvSelectContent.setText("质量问题");
                break;
            case R.id.rl_reason_for_returning://原因
                showPop();
                break;
            case R.id.tv_close:
                popWindow.dismiss();
                break;
            case R.id.tv_commit://提交申请
                // Read at commit time, so edits made after pressing commit are not sent.
                content = etContent.getText().toString();

                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showMessageDefault("请输入换货说明");
                    return;

                }
                // The dialog is hidden when no images are ready, when an upload fails or when the
                // submit request answers or fails.
                ywLoadingDialog.show();
                // 重新提交时丢弃上次上传得到的图片地址
                mPicList.clear();
                //多线程的使用方式，start()启动多线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Toasts and view changes must run on the UI thread, so this worker thread
                        // posts them through runOnUiThread.
                        if (fileArrayList.size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showMessageDefault("请上传图片");
                                    ywLoadingDialog.dismiss();
                                }
                            });

                        } else {
                            // uploadImage only queues a Retrofit call, so the loop moves on
                            // without waiting for answers; the one-second sleep spaces the
                            // queueing, e.g. three files are queued at about 0s, 1s and 2s and the
                            // thread ends near 3s.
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
     * Uploads one image; i is its position in fileArrayList.
     */
    private void uploadImage(File file, final int i) {
        // A missing file only gets a toast; no upload is queued for it and nothing is added to
        // mPicList.
        if (file.exists()) {
            // The whole file becomes the body of a multipart part named "file" carrying the file's
            // own name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part requestImgPart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            // Retrofit hands these callbacks to the main thread on Android, so the dialog and
            // toasts are used directly.
            ApiInterface.ApiFactory.createApi()
                    .onUploadImage(getMyAppUser().getToken(), requestImgPart, false, 0, 0)
                    .enqueue(new retrofit2.Callback<UploadImageBean>() {
                        @Override
                        public void onResponse(retrofit2.Call<UploadImageBean> call, Response<UploadImageBean> response) {
                            // A null body, such as on an HTTP error status, or a non-success code
                            // hides the dialog, tells the user and submits nothing.
                            if (response.body() != null && !TextUtils.isEmpty(response.body().toString())) {
                                if (response.body().getCode() == 100000) {
                                    UploadImageBean imageBean = response.body();
                                    // Example with two files: the first answer makes mPicList size
                                    // 1, which differs from 2, so nothing happens; the second
                                    // makes it 2 and initData runs.
                                    String fullName = imageBean.getData().getFullName();
                                    mPicList.add(fullName);
                                    // The submission starts once every upload has answered with its
                                    // address, in whatever order the answers arrive.
                                    if (mPicList.size() == fileArrayList.size()) {
                                        initData();
                                    }
                                } else {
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
                            // Only this upload's failure is reported here; other queued uploads
                            // still run and answer.
                            ywLoadingDialog.dismiss();
                            ToastUtils.showMessageDefault(getString(R.string.network_error));
                        }
                    });
        } else {
            ToastUtils.showMessageDefault(getString(R.string.no_file));
        }

    }

    /**
     * Joins mPicList with commas and no trailing comma, then posts the request with the order,
     * reason, explanation and image addresses.
     */
    private void initData() {
        Log.e("mipczse", mPicList.size() + "");
        strPic = "";
        // Example: ["a","b","c"] gives "a,b" after two passes with a comma each, and the last
        // element is added bare to make "a,b,c"; one element gives "a" and an empty list gives "".
        for (int i = 0; i < mPicList.size(); i++) {
            if (i == mPicList.size() - 1) {
                strPic = strPic + mPicList.get(i);
            } else {
                strPic = strPic + mPicList.get(i) + ",";
                Log.e("mipczse", mPicList.get(i) + "....");
            }
        }
        Log.e("mipczse", strPic);
        // orderPrice is always an empty string and afterSaleCategory is always 2; the other fields
        // come from the Intent extras and the user's choices.
        JSONObject object = new JSONObject();
        try {
            object.put("orderNo", orderNo);
            object.put("orderId", orderId);
            object.put("afterSaleContent", seletorType);
            object.put("orderPrice", "");
            object.put("afterSaleReason", content);
            object.put("afterSaleParameterContent", strPic);
            object.put("afterSaleCategory", 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body with the current user's token from UserController.
        OkHttpUtils.postString().url("https://api.example/app/webappapi/Customer/goodsExchangeOrReturn.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ywLoadingDialog.dismiss();
                        ToastUtils.showMessageDefault(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("申请退换货:", response);
                        // The dialog is hidden before parsing, so it is gone whatever code the
                        // server returns.
                        ywLoadingDialog.dismiss();
                        Gson gson = new Gson();
                        ExchangeOrReturnBean returnBean = gson.fromJson(response, ExchangeOrReturnBean.class);
                        // On code 100000 the details screen opens for this orderId with type 1 and
                        // this screen closes; any other code shows the server's message.
                        if (returnBean.getCode() == 100000) {
                            Intent intent = new Intent(mContext, ExchangeGoodsDetailsActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showMessageDefault(returnBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a fresh popup on each call and rebinds iv_zc, iv_fh and iv_zl to its new views, so
     * the checkboxes start as the layout defines them rather than reflecting the stored
     * seletorType.
     */
    private void showPop() {
        popWindow = new CustomPopWindow(this);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_reason_for_returning, null);
        // Kept in fields so onClick can swap the checked and unchecked images of all three boxes
        // together.
        iv_zc = inflate.findViewById(R.id.iv_zc);
        iv_fh = inflate.findViewById(R.id.iv_fh);
        iv_zl = inflate.findViewById(R.id.iv_zl);
        TextView tv_close = inflate.findViewById(R.id.tv_close);
        iv_zc.setOnClickListener(this);
        iv_fh.setOnClickListener(this);
        iv_zl.setOnClickListener(this);
        // The close label also goes to onClick, whose tv_close branch dismisses the current
        // popWindow.
        tv_close.setOnClickListener(this);
        popWindow.setContentView(inflate);
        //设置pop的宽高
        popWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        //允许PopupWindow获取焦点
        popWindow.setFocusable(true);
        //设置一个透明的背景，不然无法实现点击弹窗外，弹窗消失
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击Popwindow外可以退出
        popWindow.setOutsideTouchable(true);
        //设置弹窗动画
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //在窗口底部弹出Popwindow
        popWindow.showAtLocation(ivBack, Gravity.BOTTOM, 0, 0);
    }
}
