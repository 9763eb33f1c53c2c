/*
 * Collects a refund request for one order and submits it in two stages. First, each picked photo
 * is compressed and uploaded. Once every upload has returned a stored name, the names are posted
 * together with the amount, the chosen reason and the description. initialized reads the order
 * identifiers from the launching Intent, wires the photo grid to the album picker and loads the
 * order's goods into the list, while a bottom pop-up supplies the reason. The steps share state
 * through fields: fileArrayList holds the compressed files to upload, mPicList gathers the
 * returned names and seletorType holds the reason, so photos and a reason must be chosen before
 * commit. A successful submit opens the exchange details screen and closes this one.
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
import android.widget.LinearLayout;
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
import com.lanrivik.model.net.bean.AppUser;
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
 * 申请退款
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_reason_for_returning)
    RelativeLayout rlReasonForReturning;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.phone_recyclerview)
    RecyclerView phoneRecyclerview;
    @BindView(R.id.refund_number)
    EditText refundNumber;
    @BindView(R.id.refund_content)
    EditText refundContent;
    @BindView(R.id.tv_select_content)
    TextView tvSelectContent;

    /**
     * orderId and orderNo are read from the launching Intent and sent with both requests; token is
     * the logged-in user's token, passed with every image upload.
     */
    private String orderId, orderNo, token;
    private PhoneAdapter phoneAdapter;
    private CustomerServiceAdapter customerServiceAdapter;
    /**
     * Original paths of the last album pick, shown in the photo grid; a new pick replaces them
     * rather than adding to them.
     */
    private ArrayList<String> phoneList = new ArrayList<>();
    /**
     * Compressed copies of the picked images; these, not the original paths, are what commit
     * uploads. Entries are added from the compressor's success callback, so an image whose
     * compression fails gets no entry here.
     */
    private ArrayList<File> fileArrayList = new ArrayList<>();
    /**
     * Values read or chosen before submit; seletorType is set only by tapping a reason in the
     * pop-up and stays null until then, which stops commit at the reason check.
     */
    private String strrefundContent, srtrefundNumber, seletorType;
    /**
     * Check icons of the reason pop-up; they are looked up by showPop, and onClick's reason cases
     * rely on that having run.
     */
    private ImageView iv_01, iv_02, iv_03, iv_04;
    private CustomPopWindow popWindow;
    private Widget widget;
    /**
     * Server names returned by finished uploads, added in the order responses arrive; cleared at
     * each commit so the count restarts.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Goods of this order as returned by the goods-info request, shown in recyclerview through
     * customerServiceAdapter.
     */
    private ArrayList<CustomerGoodsInfoBean.DataBean.GoodsAllBean> mGoodsInfo = new ArrayList<>();
    private YWLoadingDialog ywLoadingDialog;
    /**
     * Comma-joined form of mPicList, rebuilt from empty by initData on each submit.
     */
    String strPic = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        rlReasonForReturning.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // Loading dialog shown for the whole commit flow; every failure branch and the submit
        // response dismiss it.
        ywLoadingDialog = new YWLoadingDialog(mContext, "");
        AppUser.DataBean myAppUser = getMyAppUser();
        token = myAppUser.getToken();
        initTitle("申请退款", 0);
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");

        initWidget();
        phoneRecyclerview.setLayoutManager(new GridLayoutManager(mContext,4));
        phoneAdapter = new PhoneAdapter(mContext);
        phoneAdapter.setData(phoneList);
        phoneRecyclerview.setAdapter(phoneAdapter);

        phoneAdapter.setPhotoSeletorOnClickListener(new PhoneAdapter.PhotoSeletorOnClickListener() {
            @Override
            public void seletorPhoto() {
                // Opens a multi-select picker of up to six images without a camera entry, styled
                // by widget. No earlier selection is passed in, so each pick starts fresh.
                Album.image(mContext) // Image selection.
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
                        .onResult(new Action< ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(int requestCode,@NonNull ArrayList<AlbumFile> result) {
                               // Both lists are cleared so the new pick replaces the old one. The
                               // grid gets the original paths straight away, while compressed
                               // files reach fileArrayList as each compression reports success.
                               phoneList.clear();
                                fileArrayList.clear();
                                for (final AlbumFile albumFile : result) {
                                    ImageCompressUtils.newInstance().compress(RefundActivity.this, new File(albumFile.getPath()), new ImageCompressUtils.CompressResultListener() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            fileArrayList.add(file);
                                            Log.e("adsdsd", albumFile.getPath());
                                        }
                                    });
                                    // The path is added whatever the compression result, so the
                                    // grid shows every picked image.
                                    phoneList.add(albumFile.getPath());
                                }
                                phoneAdapter.setData(phoneList);
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(int requestCode,@NonNull String result) {

                            }
                        })
                        .start();

            }
        });
        // Requests the goods of this order; the list below is filled when the response arrives.
        initgoosData();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        customerServiceAdapter = new CustomerServiceAdapter(mContext);
        customerServiceAdapter.setData(mGoodsInfo);
        recyclerview.setAdapter(customerServiceAdapter);
    }

    /**
     * Posts the order number as JSON with the current user's token. Code 100000 marks success, and
     * only then do the returned goods replace mGoodsInfo. Errors and other codes are ignored, so
     * the list stays as it was.
     */
    private void initgoosData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://api.example/app/webappapi/Customer/getGoodsInfo.do")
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
                        CustomerGoodsInfoBean customerGoodsInfoBean = gson.fromJson(response, CustomerGoodsInfoBean.class);
                        if (customerGoodsInfoBean.getCode() == 100000) {
                            CustomerGoodsInfoBean.DataBean data = customerGoodsInfoBean.getData();
                            List<CustomerGoodsInfoBean.DataBean.GoodsAllBean> goodsAll = data.getGoodsAll();
                            mGoodsInfo.clear();
                            mGoodsInfo.addAll(goodsAll);
                            customerServiceAdapter.setData(mGoodsInfo);
                        }
                    }
                });
    }

    /**
     * Builds and sends the final request. It joins mPicList with commas and adds no comma after
     * the last entry: names a, b and c give a,b,c, and a single name gives just that name. It then
     * posts the order ids, amount, reason, description and picture names, with afterSaleCategory
     * fixed at 1 for this screen. uploadImage calls it once every file has a name.
     */
    private void initData() {
        strPic = "";
        Log.e("mipczse", mPicList.size() + "");
        for (int i = 0; i < mPicList.size(); i++) {
            if (i == mPicList.size() - 1) {
                strPic = strPic + mPicList.get(i);
            } else {
                strPic = strPic + mPicList.get(i) + ",";
                Log.e("mipczse", mPicList.get(i) + "....");
            }
        }

        Log.e("mipczse", strPic);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("orderId", orderId);
            jsonObject.put("orderPrice", srtrefundNumber);
            jsonObject.put("afterSaleContent",seletorType);
            jsonObject.put("afterSaleReason",strrefundContent);
            jsonObject.put("afterSaleParameterContent",strPic);
            jsonObject.put("afterSaleCategory",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://api.example/app/webappapi/Customer/goodsExchangeOrReturn.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Each outcome of the submit closes the loading dialog that commit opened.
                        ywLoadingDialog.dismiss();
                        ToastUtils.showMessageDefault(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("申请退换货:", response);
                        ywLoadingDialog.dismiss();
                        Gson gson = new Gson();
                        ExchangeOrReturnBean exchangeOrReturnBean = gson.fromJson(response, ExchangeOrReturnBean.class);
                        // On success, opens the details screen for this order with type 0 and
                        // finishes this Activity, so Back does not return to the filled form.
                        if (exchangeOrReturnBean.getCode() == 100000) {
                            Intent intent = new Intent(mContext, ExchangeGoodsDetailsActivity.class);
                            intent.putExtra("orderId",orderId);
                            intent.putExtra("type",0);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showMessageDefault(exchangeOrReturnBean.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of this Activity's layout.
        ButterKnife.bind(this);
    }

    /**
     * Styles the album picker in the app's accent color with white buttons. It is built once in
     * initialized and reused by every picker launch.
     */
    private void initWidget() {
        widget = Widget.newDarkBuilder(this)
                .title("图片") // Title.
                .statusBarColor(getResources().getColor(R.color.color_43a4b5)) // StatusBar color.
                .toolBarColor(getResources().getColor(R.color.color_43a4b5)) // Toolbar color.
                .navigationBarColor(getResources().getColor(R.color.color_43a4b5)) // NavigationBar color.
                .mediaItemCheckSelector(getResources().getColor(R.color.color_43a4b5),getResources().getColor(R.color.white)) // Image or video selection box.
                .buttonStyle( // Button style.
                        Widget.ButtonStyle.newLightBuilder(this) // Light-style, you can also use the dark-style.
                                .setButtonSelector(Color.WHITE, Color.WHITE) // Button selector.
                                .build()) // Button style build.
                .build();
    }


    @Override
    public void onClick(View v) {
        // One handler serves both the screen's own views and the pop-up's views, because showPop
        // registers this Activity as their click listener.
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.rl_reason_for_returning:
                //退款原因
                showPop();
                break;
            case R.id.tv_close:
                //关闭popwindow
                popWindow.dismiss();
                break;
            //选择多拍/拍错/不想要原因
            case R.id.iv_01:
                // Each reason case stores the text that is sent as afterSaleContent and shows it
                // on the screen. It checks only its own icon and unchecks the other three, so
                // exactly one reason looks selected.
                seletorType = "多拍/拍错/不想要";
                tvSelectContent.setText("多拍/拍错/不想要");
                iv_01.setImageResource(R.mipmap.checkbox_checked);
                iv_02.setImageResource(R.mipmap.checkbox_unchecked);
                iv_03.setImageResource(R.mipmap.checkbox_unchecked);
                iv_04.setImageResource(R.mipmap.checkbox_unchecked);
                break;
            //选择快递无跟踪记录原因
            case R.id.iv_02:
                seletorType = "快递无跟踪记录";
                tvSelectContent.setText("快递无跟踪记录");
                iv_01.setImageResource(R.mipmap.checkbox_unchecked);
                iv_02.setImageResource(R.mipmap.checkbox_checked);
                iv_03.setImageResource(R.mipmap.checkbox_unchecked);
                iv_04.setImageResource(R.mipmap.checkbox_unchecked);
                break;
            //选择空包裹/少货原因
            case R.id.iv_03:
                iv_01.setImageResource(R.mipmap.checkbox_unchecked);
                iv_02.setImageResource(R.mipmap.checkbox_unchecked);
                iv_03.setImageResource(R.mipmap.checkbox_checked);
                iv_04.setImageResource(R.mipmap.checkbox_unchecked);
                seletorType = "空包裹/少货";
                tvSelectContent.setText("空包裹/少货");
                break;
            //选择其它原因
            case R.id.iv_04:
                iv_01.setImageResource(R.mipmap.checkbox_unchecked);
                iv_02.setImageResource(R.mipmap.checkbox_unchecked);
                iv_03.setImageResource(R.mipmap.checkbox_unchecked);
                iv_04.setImageResource(R.mipmap.checkbox_checked);
                seletorType = "其它";
                tvSelectContent.setText("其它");
                break;
            case R.id.tv_commit:
                //先上传图片  再请求数据
                srtrefundNumber = refundNumber.getText().toString().trim();
                if (TextUtils.isEmpty(srtrefundNumber)) {
                    ToastUtils.showMessageDefault("请输入退款金额");
                    return;
                }
                strrefundContent = refundContent.getText().toString();
                if (TextUtils.isEmpty(strrefundContent)) {
                    ToastUtils.showMessageDefault("请输入退款说明");
                    return;
                }
                if (TextUtils.isEmpty(seletorType)) {
                    ToastUtils.showMessageDefault("请选择换货原因");
                    return;
                }
                // Shows the dialog and clears earlier upload names, so a repeated commit counts
                // only this round's uploads.
                ywLoadingDialog.show();
                mPicList.clear();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a background thread, so the toast and the dialog dismissal are
                        // posted back to the UI thread.
                        if (fileArrayList.size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showMessageDefault("请上传图片");
                                    ywLoadingDialog.dismiss();
                                }
                            });
                        } else {
                            // Queues one upload per file with a one-second pause between them; the
                            // pauses run on this background thread, not the UI thread. Uploads
                            // answer asynchronously: with three files, the submit starts when the
                            // third name arrives.
                            for (int i = 0; i < fileArrayList.size(); i++) {
                                uploadImage(fileArrayList.get(i),i);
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

    /***
     * 上传图片
     */
    private void uploadImage(File file,final  int i) {
        // Sends one file as a multipart part named file, authorised by the user's token. If the
        // file is missing, this only shows a toast.
        if (file.exists()) {
            /*创建RequestBody，其中包含文件的媒体类型和文件*/
            RequestBody requestImgFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            /*创建MultipartBody.Part，可以理解为一个Http请求部分，这里部分中就是文件*/
            MultipartBody.Part requestImgPart = MultipartBody.Part.createFormData("file", file.getName(), requestImgFile);
            retrofit2.Call<UploadImageBean> call = ApiInterface.ApiFactory.createApi().onUploadImage(token, requestImgPart, false, 0, 0);
            call.enqueue(new retrofit2.Callback<UploadImageBean>() {
                @Override
                public void onResponse(retrofit2.Call<UploadImageBean> call, Response<UploadImageBean> response) {
                    // A missing or empty response body is reported as a network error and ends the
                    // flow.
                    if (response.body() == null || TextUtils.isEmpty(response.body().toString())) {
                        ywLoadingDialog.dismiss();
                        ToastUtils.showMessageDefault(getString(R.string.network_error));
                        return;
                    }
                    if (response.body().getCode() == 100000) {
                        UploadImageBean body = response.body();
                        String fullName = body.getData().getFullName();
                       mPicList.add(fullName);
                        // The submit starts only when there is one name per file. After a failed
                        // upload the count is never reached, so nothing is submitted.
                        if(mPicList.size() == fileArrayList.size()){
                            initData();
                        }
                    } else {
                        ywLoadingDialog.dismiss();
                        ToastUtils.showMessageDefault(response.body().getMessage());
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<UploadImageBean> call, Throwable t) {
                    ywLoadingDialog.dismiss();
                    ToastUtils.showMessageDefault(getString(R.string.network_error));
                }
            });
        } else
            ToastUtils.showMessageDefault(getString(R.string.no_file));

    }

    /**
     * Builds a new reason pop-up on every call and rebinds iv_01 to iv_04 to its icons, so earlier
     * check marks are not shown again. The tap that picks a reason does not close the pop-up; only
     * the close view does.
     */
    private void showPop() {
        popWindow = new CustomPopWindow(this);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_refund, null);
        TextView tv_close = popView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        iv_01 = popView.findViewById(R.id.iv_01);
        iv_02 = popView.findViewById(R.id.iv_02);
        iv_03 = popView.findViewById(R.id.iv_03);
        iv_04 = popView.findViewById(R.id.iv_04);
        iv_01.setOnClickListener(this);
        iv_02.setOnClickListener(this);
        iv_03.setOnClickListener(this);
        iv_04.setOnClickListener(this);
        popWindow.setContentView(popView);
        // 设置宽度
        popWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置高度
        popWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // 设置点击窗口外边窗口消失
        popWindow.setFocusable(true);
        // 设置弹出窗口的背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // With focus and a background drawable set, this lets a tap outside the pop-up dismiss it.
        popWindow.setOutsideTouchable(true);

        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // ivBack only supplies the window token; Gravity.BOTTOM with zero offsets places the
        // pop-up at the bottom of the screen.
        popWindow.showAtLocation(ivBack, Gravity.BOTTOM, 0, 0);
    }
}
