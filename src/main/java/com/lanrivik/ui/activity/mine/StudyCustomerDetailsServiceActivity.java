/*
 * Lets the user file a refund request (type 0) or a complaint (any other type) for one course
 * order, identified by the orderNo, orderId and serviceId extras. On start it loads the order's
 * details into the header views and opens an album picker on request. Picked images are compressed
 * into fileArrayList, while their original paths fill phoneList for the thumbnail grid. On submit,
 * each compressed file is uploaded on a background thread and each returned URL is collected in
 * mPicList. When the URL count matches the file count, the form is posted with the URLs joined by
 * commas, and the loading dialog stays up until that post answers or an upload fails.
 */
package com.lanrivik.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.lanrivik.adapter.PhoneAdapter;
import com.lanrivik.engine.ApiInterface;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AddCustomerServiceInfoBean;
import com.lanrivik.model.net.bean.ClassCustomerServiceBean;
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

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 课程退款/投诉申请
 */
public class StudyCustomerDetailsServiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_org_study)
    TextView tvOrgStudy;
    @BindView(R.id.tv_study_location)
    TextView tvStudyLocation;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.phone_recyclerview)
    RecyclerView phoneRecyclerview;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edit_content)
    EditText editContent;
    /**
     * 0 selects refund, and is also the value when the extra is missing: it gives the refund title
     * and the refund endpoint. Any other value selects complaint.
     */
    private int type;
    private String orderNo;
    private String orderId;
    private String serviceId;
    private Widget widget;
    private PhoneAdapter phoneAdapter;
    private ArrayList<String> phoneList = new ArrayList<>();               //图片地址
    private ArrayList<File> fileArrayList = new ArrayList<>();              //文件地址
    /**
     * Captured from editContent when submit is pressed. The commit methods send this field, not
     * the live text of the editor.
     */
    private String content;
    private YWLoadingDialog ywLoadingDialog;
    private ArrayList<String> mPicList = new ArrayList<>();                 //用于提交服务器得出数据地址

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_customer_service_details;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        type = getIntent().getIntExtra("type", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        orderId = getIntent().getStringExtra("orderId");
        serviceId = getIntent().getStringExtra("serviceId");
        if (type == 0) {
            initTitle("退款", 0);
        } else {
            initTitle("投诉", 0);
        }
        initWidget();
        ywLoadingDialog = new YWLoadingDialog(mContext, "");
        // Four columns, matching the picker's columnCount below.
        phoneRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        phoneAdapter = new PhoneAdapter(mContext);
        phoneAdapter.setData(phoneList);
        phoneRecyclerview.setAdapter(phoneAdapter);
        phoneAdapter.setPhotoSeletorOnClickListener(new PhoneAdapter.PhotoSeletorOnClickListener() {
            @Override
            public void seletorPhoto() {
                // Multiple choice of up to six images, with no camera and no preselected list, so
                // each pick starts from an empty selection.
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
                                // A new pick replaces the previous one entirely, because both
                                // lists are cleared before the new images are added.
                                phoneList.clear();
                                fileArrayList.clear();
                                for (AlbumFile albumFile : result) {
                                    // Only the compressed file goes into fileArrayList, and only
                                    // when compression succeeds. onError adds nothing, so
                                    // fileArrayList can end up shorter than phoneList, and submit
                                    // uploads only what fileArrayList holds.
                                    ImageCompressUtils.newInstance().compress(StudyCustomerDetailsServiceActivity.this, new File(albumFile.getPath()), new ImageCompressUtils.CompressResultListener() {
                                        @Override
                                        public void onSuccess(File result) {
                                            fileArrayList.add(result);
                                            Log.e("adsdsd", albumFile.getPath());

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                    // The grid shows the original album paths, not the compressed
                                    // files.
                                    phoneList.add(albumFile.getPath());
                                }
                                phoneAdapter.setData(phoneList);
                            }
                        }).onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {

                    }
                }).start();
            }
        });

        initData();

    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only orderNo is sent. The response fills the order number, course, campus, address,
        // price, start time and teacher views.
        OkHttpUtils.postString().url("https://api.example/meilong/webappapi/Customer/getclassCustomerService.do").
                addHeader("token", UserController.getInstance().getAppUser().getToken()).
                mediaType(UrlBuilder.JSON).content(String.valueOf(jsonObject)).
                build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("获取课程售后订单信息", response);
                Gson gson = new Gson();
                ClassCustomerServiceBean classCustomerServiceBean = gson.fromJson(response, ClassCustomerServiceBean.class);
                // Any code other than 100000 shows the server's message and leaves the views as
                // they were laid out.
                if (classCustomerServiceBean.getCode() == 100000) {
                    ClassCustomerServiceBean.DataBean data = classCustomerServiceBean.getData();
                    tvOrderNumber.setText("订单号：" + data.getOrderNo());
                    tvCourseName.setText(data.getClassName());
                    tvOrgStudy.setText(data.getCampusName());
                    tvStudyLocation.setText(data.getClassAddress());
                    tvPrice.setText("￥" + data.getOrderPrice());
                    tvTimes.setText(data.getStarttime());
                    tvTeacher.setText(data.getTeacherName());
                } else {
                    ToastUtils.showMessageDefault(classCustomerServiceBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Builds the picker's dark theme once, from initialized. seletorPhoto reuses the same widget
     * every time the picker opens.
     */
    private void initWidget() {
        widget = Widget.newDarkBuilder(this)
                .title("图片")
                .statusBarColor(getResources().getColor(R.color.color_43a4b5))
                .toolBarColor(getResources().getColor(R.color.color_43a4b5))
                .navigationBarColor(getResources().getColor(R.color.color_43a4b5))
                .mediaItemCheckSelector(getResources().getColor(R.color.color_43a4b5), getResources().getColor(R.color.white))
                .buttonStyle(
                        Widget.ButtonStyle.newLightBuilder(this)
                                .setButtonSelector(Color.WHITE, Color.WHITE)
                                .build()
                )
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_commit:
                content = editContent.getText().toString();
                // Checked in order: empty text first, then no compressed images. Each case only
                // shows a toast, and nothing is uploaded.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showMessageDefault("请输入内容");
                } else if (fileArrayList.size() == 0) {
                    ToastUtils.showMessageDefault("请上传图片");
                } else {
                    // Cleared before every submit, so URLs from an earlier attempt are not counted
                    // toward the completion check in uploadImage.
                    mPicList.clear();
                    ywLoadingDialog.show();
                    // Runs off the UI thread because the loop sleeps between uploads. The dialog
                    // is shown first, and a failed upload or the submit callbacks dismiss it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (fileArrayList.size() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showMessageDefault("请上传图片");
                                        ywLoadingDialog.dismiss();
                                    }
                                });
                            } else {
                                // Uploads start one second apart. Each call only enqueues a
                                // request, so the loop does not wait for any response. With 3
                                // files, the last upload starts about 2 seconds after the first,
                                // and the loop ends about a second after that.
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
                }
                break;
        }
    }

    /**
     * i is the file's position in fileArrayList. The form is submitted once every upload has
     * succeeded, with all the URLs in mPicList.
     */
    private void uploadImage(File file, final int i) {
        // A missing file only shows a toast and adds no URL to mPicList.
        if (file.exists()) {
            // The file is sent as the multipart part named file, with its own name as the
            // filename.
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part requestImgPart = MultipartBody.Part.createFormData("file", file.getName(), reqFile);
            ApiInterface.ApiFactory.createApi().
                    onUploadImage(getMyAppUser().getToken(), requestImgPart, false, 0, 0).
                    enqueue(new retrofit2.Callback<UploadImageBean>() {
                        @Override
                        public void onResponse(retrofit2.Call<UploadImageBean> call, Response<UploadImageBean> response) {
                            // A missing body or a non-success code hides the dialog, tells the
                            // user and submits nothing.
                            if (response.body() != null && !TextUtils.isEmpty(response.body().toString())) {
                                if (response.body().getCode() == 100000) {
                                    UploadImageBean body = response.body();
                                    String fullName = body.getData().getFullName();
                                    mPicList.add(fullName);
                                    // mPicList grows by one per successful upload, in the order
                                    // the responses arrive rather than the order of i. With 3
                                    // files, the first two successes only add their URLs, and the
                                    // third makes both sizes 3 and triggers the single submit.
                                    if (mPicList.size() == fileArrayList.size()) {
                                        if (type == 0) {
                                            commitData();
                                        } else {
                                            commitTsData();
                                        }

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
                            ywLoadingDialog.dismiss();
                            ToastUtils.showMessageDefault(getString(R.string.network_error));
                        }
                    });
        } else {
            ToastUtils.showMessageDefault(getString(R.string.no_file));
        }
    }

    //图片url
    String strPic = "";

    /**
     * 提交投诉
     */
    private void commitTsData() {
        Log.e("mipczse", mPicList.size() + "");
        // strPic is a field shared with commitData. It is reset here so a second submit does not
        // append to an earlier string.
        strPic = "";
        // Joins the URLs with commas and no trailing comma. The list a, b, c becomes a,b,c, a
        // single URL gives just that URL, and an empty list gives an empty string.
        for (int i = 0; i < mPicList.size(); i++) {
            if (i == mPicList.size() - 1) {
                strPic = strPic + mPicList.get(i);
            } else {
                strPic = strPic + mPicList.get(i) + ",";
                Log.e("mipczse", mPicList.get(i) + "....");

            }
        }
        Log.e("mipczse", strPic);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
            // The complaint endpoint takes complaintContent and complaintImage, where the refund
            // post below uses customerContent and customerImage.
            jsonObject.put("complaintContent", content);
            jsonObject.put("complaintImage", strPic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://api.example/meilong/webappapi/Customer/addComplaint.do").
                addHeader("token", UserController.getInstance().getAppUser().getToken()).
                mediaType(UrlBuilder.JSON).content(String.valueOf(jsonObject)).
                build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Dismissed on network error so the dialog does not stay up, and the user is told.
                ywLoadingDialog.dismiss();
                ToastUtils.showMessageDefault(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("投诉:", response);
                // The dialog is dismissed before parsing, so it closes whatever code the server
                // returns.
                ywLoadingDialog.dismiss();
                Gson gson = new Gson();
                AddCustomerServiceInfoBean addCustomerServiceInfoBean = gson.fromJson(response, AddCustomerServiceInfoBean.class);
                if (addCustomerServiceInfoBean.getCode() == 100000) {
                    ToastUtils.showMessageDefault("已经投诉，请耐心等待处理");
                    // On success the activity closes. On any other code it stays open and shows
                    // the server's message.
                    finish();
                } else {
                    ToastUtils.showMessageDefault(addCustomerServiceInfoBean.getMessage());
                }
            }
        });
    }

    /**
     * 提交退款申请
     */
    private void commitData() {
        // Reached only from uploadImage when type is 0. It joins mPicList into strPic the same way
        // commitTsData does.
        Log.e("mipczse", mPicList.size() + "");
        strPic = "";
        for (int i = 0; i < mPicList.size(); i++) {
            if (i == mPicList.size() - 1) {
                strPic = strPic + mPicList.get(i);
            } else {
                strPic = strPic + mPicList.get(i) + ",";
                Log.e("mipczse", mPicList.get(i) + "....");

            }
        }
        Log.e("mipczse", strPic);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("customerContent", content);
            jsonObject.put("customerImage", strPic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://api.example/meilong/webappapi/Customer/addCustomerServiceInfo.do").
                addHeader("token", UserController.getInstance().getAppUser().getToken()).
                mediaType(UrlBuilder.JSON).content(String.valueOf(jsonObject)).
                build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ywLoadingDialog.dismiss();
                ToastUtils.showMessageDefault(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("退款投诉:", response);
                ywLoadingDialog.dismiss();
                Gson gson = new Gson();
                AddCustomerServiceInfoBean addCustomerServiceInfoBean = gson.fromJson(response, AddCustomerServiceInfoBean.class);
                if (addCustomerServiceInfoBean.getCode() == 100000) {
                    // commitData is only called when type is 0, so this check holds on every
                    // success here. It opens the exchange details screen with type 0 and the
                    // order's ids, and this activity is not finished.
                    if (type == 0) {
                        Intent intent = new Intent(mContext, StudyExchangDetailsActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("serviceId", serviceId);
                        Log.e("serviceId", serviceId);
                        startActivity(intent);
                    }

                } else {
                    ToastUtils.showMessageDefault(addCustomerServiceInfoBean.getMessage());
                }
            }
        });
    }
}
