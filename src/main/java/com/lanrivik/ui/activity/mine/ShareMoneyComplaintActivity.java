/*
 * Collects a complaint about a trade from the user and submits it. The order number, the
 * complained party, a name, a mobile number and a deal time are read from the launching Intent and
 * shown. The user types text and picks up to six images; each image is compressed in the
 * background into fileArrayList, and its original path goes into phoneList for the grid preview.
 * On commit, a worker thread uploads each compressed file one at a time, and each successful reply
 * adds a server file name to mPicList. Once the counts match, initData posts the complaint as JSON
 * and finishes the screen on code 100000.
 */
package com.lanrivik.ui.activity.mine;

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
import com.lanrivik.model.net.bean.ExchangeOrReturnBean;
import com.lanrivik.model.net.bean.UploadImageBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.DateUtils;
import com.lanrivik.utils.ImageCompressUtils;
import com.lanrivik.utils.TextWatch;
import com.lanrivik.utils.ToastUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 获取分享赚钱投诉
 */
public class ShareMoneyComplaintActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.tv_zh)
    TextView tvZh;

    @BindView(R.id.feedback_tv)
    TextView feedbackTv;

    @BindView(R.id.edit_feedback)
    EditText editFeedback;

    @BindView(R.id.feedback_num)
    TextView feedbackNum;

    @BindView(R.id.tv_times)
    TextView tvTimes;

    @BindView(R.id.phone_recyclerview)
    RecyclerView phoneRecyclerview;

    @BindView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;

    private PhoneAdapter phoneAdapter;
    /**
     * Original paths of the picked images, which the grid adapter shows; the adapter holds this
     * same list instance.
     */
    private ArrayList<String> phoneList = new ArrayList<>();
    private Widget widget;
    /**
     * Compressed files to upload; filled only by successful compression callbacks, so it can be
     * shorter than phoneList.
     */
    private ArrayList<File> fileArrayList = new ArrayList<>();
    /**
     * Server file names from upload replies; cleared at each commit so that names from an earlier
     * attempt do not count toward the total.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Comma-joined names sent as "imgList"; rebuilt by initData.
     */
    String strPic = "";
    private YWLoadingDialog ywLoadingDialog;
    /**
     * Text captured at commit time, because initData runs later from an upload callback and reads
     * it from here.
     */
    private String streditFeedback;
    private String orderNo;
    private String complaintsPartyUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_money_complatint;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // Any missing string extra is null and is shown or sent as is; orderNo and
        // complaintsPartyUserId go into the JSON body.
        orderNo = getIntent().getStringExtra("orderNo");
        complaintsPartyUserId = getIntent().getStringExtra("complaintsPartyUserId");
        String name = getIntent().getStringExtra("name");
        String mobile = getIntent().getStringExtra("mobile");

        // A missing "times" extra gives 0, which is passed to DateUtils.times unchanged.
        long times = getIntent().getLongExtra("times", 0L);
        tvTimes.setText("成交时间：" + DateUtils.times(times));
        tvUsername.setText("用户名：" + name);
        tvZh.setText("账号：" + mobile);

        // One dialog is shared by onClick, the upload callbacks and the submit callbacks; each of
        // them shows or dismisses this instance.
        ywLoadingDialog = new YWLoadingDialog(mContext, "加载中...");
        // Must run before any pick, because seletorPhoto passes widget to the picker.
        initWidget();
        tvTitlebarTitle.setText("投诉");
        //EditText监听器
        TextWatch tw = new TextWatch(ShareMoneyComplaintActivity.this, editFeedback, feedbackNum, 100);
        editFeedback.addTextChangedListener(tw);

        phoneRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        phoneAdapter = new PhoneAdapter(mContext);
        phoneAdapter.setData(phoneList);
        phoneRecyclerview.setAdapter(phoneAdapter);
        phoneAdapter.setPhotoSeletorOnClickListener(new PhoneAdapter.PhotoSeletorOnClickListener() {
            @Override
            public void seletorPhoto() {
                // Multiple choice with no camera, at most six images and no preselected list, so
                // every pick starts from an empty selection.
                Album.image(mContext)
                        .multipleChoice()
                        .widget(
                                widget
                        )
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
                                // Both lists are cleared, so a new pick replaces the earlier one;
                                // picking two images and then three leaves three paths, not five.
                                phoneList.clear();
                                fileArrayList.clear();
                                for (AlbumFile albumFile : result) {
                                    // Compression reports back through a listener; only onSuccess
                                    // adds a file, and onError adds nothing for that image.
                                    ImageCompressUtils.newInstance().compress(ShareMoneyComplaintActivity.this, new File(albumFile.getPath()), new ImageCompressUtils.CompressResultListener() {
                                        @Override
                                        public void onSuccess(File resultFile) {
                                            fileArrayList.add(resultFile);
                                            Log.e("adsdsd", albumFile.getPath());
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });

                                    // The preview path is added at once, whatever the result of
                                    // compression.
                                    phoneList.add(albumFile.getPath());

                                }
                                // Refreshes the grid with the rebuilt path list.
                                phoneAdapter.setData(phoneList);
                            }
                        })
                        .onCancel(new Action<String>() {
                            // Cancelling changes nothing, so the previous selection and files stay
                            // in place.
                            @Override
                            public void onAction(int requestCode, @NonNull String result) {

                            }
                        })
                        .start();

            }
        });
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
            case R.id.tv_commit:
                // Stored in a field for initData; TextUtils.isEmpty checks only length, so text
                // made only of spaces passes.
                streditFeedback = editFeedback.getText().toString();
                if (TextUtils.isEmpty(streditFeedback)) {
                    ToastUtils.showMessageDefault("请输入投诉内容");
                    return;
                }
                // Shown before the worker starts; it is dismissed by the no-files branch, by a
                // failed upload or by the submit callbacks.
                ywLoadingDialog.show();
                mPicList.clear();
                // Uploads are started off the main thread; UI work from this thread goes through
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // No successfully compressed file means no upload, so a complaint always
                        // needs at least one image.
                        if (fileArrayList.size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showMessageDefault("请上传图片后进行投诉");
                                    ywLoadingDialog.dismiss();
                                }
                            });

                        } else {
                            // Each upload is enqueued, then the thread sleeps one second,
                            // including after the last file; three files take about three seconds
                            // to enqueue.
                            for (int i = 0; i < fileArrayList.size(); i++) {
                                uploadImage(fileArrayList.get(i), i);
                                try {
                                    Thread.sleep(1000L);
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
     * Builds the dark-styled picker look, tinted with color_43a4b5 and with white buttons, used by
     * seletorPhoto.
     */
    private void initWidget() {
        widget = Widget.newDarkBuilder(this)
                .title("图片")
                .statusBarColor(getResources().getColor(R.color.color_43a4b5))
                .toolBarColor(getResources().getColor(R.color.color_43a4b5))
                .navigationBarColor(getResources().getColor(R.color.color_43a4b5))
                .mediaItemCheckSelector(getResources().getColor(R.color.color_43a4b5), getResources().getColor(R.color.white))
                .buttonStyle(
                        Widget.ButtonStyle
                                .newLightBuilder(this)
                                .setButtonSelector(Color.WHITE, Color.WHITE)
                                .build()
                )
                .build();
    }


    /**
     * 对象解析成requestbody,再上传单张文件
     */
    private void uploadImage(File file, int i) {
        // The parameter i is the file's position in fileArrayList. The final submission waits
        // until every file's upload has answered with success.
        if (file.exists()) {
            // The whole file becomes one part named "file" that carries the file's own name.
            final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            final MultipartBody.Part requestImgPart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            // The token comes from getMyAppUser; false, 0 and 0 are passed to onUploadImage as
            // they are.
            ApiInterface.ApiFactory.createApi().onUploadImage(getMyAppUser().getToken(), requestImgPart, false, 0, 0).enqueue(new retrofit2.Callback<UploadImageBean>() {
                @Override
                public void onResponse(Call<UploadImageBean> call, Response<UploadImageBean> response) {
                    // A reply counts only if its body is non-null and its code equals 100000. Any
                    // other reply, or a failure, adds no name to mPicList, closes the dialog and
                    // tells the user; the complaint is then not submitted.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().toString())
                            && response.body().getCode() == 100000) {
                        UploadImageBean body = response.body();
                        // The name kept for the complaint is the server's fullName, not the local
                        // path.
                        String fullName = body.getData().getFullName();
                        mPicList.add(fullName);
                        // The complaint is submitted once every file's upload has answered.
                        if (mPicList.size() == fileArrayList.size()) {
                            initData();
                        }
                    } else {
                        // A rejected reply shows the server message, or the network-error string
                        // when the body is null.
                        ywLoadingDialog.dismiss();
                        ToastUtils.showMessageDefault(response.body() != null ? response.body().getMessage() : getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<UploadImageBean> call, Throwable t) {
                    // A transport failure also closes the dialog; names already collected stay in
                    // mPicList until the next commit clears it.
                    ywLoadingDialog.dismiss();
                    ToastUtils.showMessageDefault(getString(R.string.network_error));
                }
            });
        } else {
            // A missing file sends no request and adds no name.
            ToastUtils.showMessageDefault(getString(R.string.no_file));
        }
    }

    /**
     * Joins the uploaded names with commas and no trailing separator. For example, ["a.jpg",
     * "b.jpg"] gives "a.jpg,b.jpg". The result replaces strPic.
     */
    private void initData() {
        // Reset so that a repeated submit does not append to an earlier joined string.
        strPic = "";
        Log.e("mipczse", "" + mPicList.size());
        for (int i = 0; i < mPicList.size(); i++) {
            if (i == mPicList.size() - 1) {
                strPic += mPicList.get(i);
            } else {
                strPic += mPicList.get(i) + ",";
                Log.e("mipczse", mPicList.get(i) + "....");
            }
        }
        Log.e("mipczse", strPic);

        // A JSONException is only printed, and the request is still sent with whatever keys were
        // put.
        JSONObject object = new JSONObject();
        try {
            object.put("orderNo", orderNo);
            object.put("complaintContent", streditFeedback);
            object.put("imgList", strPic);
            object.put("complaintsPartyUserId", complaintsPartyUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a JSON string body with the token header from UserController.
        OkHttpUtils.postString().url("https://server.example/app/webappapi/CurrencyTrading/addComplaints.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken()).mediaType(UrlBuilder.JSON).content(String.valueOf(object))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
        ywLoadingDialog.dismiss();
        ToastUtils.showMessageDefault(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("投诉",response);

                        // The dialog closes before parsing; code 100000 shows success and finishes
                        // the screen, and any other code shows the server message.
                        ywLoadingDialog.dismiss();
                        Gson gson = new Gson();
                         ExchangeOrReturnBean exchangeOrReturnBean = gson.fromJson(response, ExchangeOrReturnBean.class);
                         if(exchangeOrReturnBean.getCode()==100000){
                             ToastUtils.showMessageDefault("投诉成功");
                             finish();
                         }else{
                             ToastUtils.showMessageDefault(exchangeOrReturnBean.getMessage());
                         }


            }
        });
    }
}
