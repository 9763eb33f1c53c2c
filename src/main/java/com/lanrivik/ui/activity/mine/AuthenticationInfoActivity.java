/*
 * Collects a real name, an ID number and an ID-card photo, then posts them as a JSON certification
 * request. The photo comes from the camera or the gallery through a popup menu. onActivityResult
 * shows the photo in ivIdCard and hands the file to uploadImage, whose server reply sets
 * idCardPhotoUrl. commitAuthenticationInfo will not send anything until that URL is set, so an
 * upload must succeed before submission. Both popups share the popWindow field, and the click
 * handler dismisses whichever popup that field currently holds.
 */
package com.lanrivik.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.ApiInterface;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.CodeVerificationBean;
import com.lanrivik.model.net.bean.UploadImageBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ImageCompressUtils;
import com.lanrivik.utils.MiPictureHelper;
import com.lanrivik.utils.PermisionUtils;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.view.CustomPopWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AuthenticationInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_id_card)
    ImageView ivIdCard;
    @BindView(R.id.tv_standard_case)
    TextView tvStandardCase;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private CustomPopWindow popWindow;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_iDNumber)
    EditText edIDNumber;
    private YWLoadingDialog ywLoadingDialog;
    /**
     * Target file for a camera capture. takePhoto sets it and the TAKE_PICTURE result reads it
     * back, so it only means something after a capture has been started.
     */
    private File mFile;
    /**
     * Directory for camera captures; takePhoto creates it when it is missing.
     */
    public String SDPATH = Environment.getExternalStorageDirectory() + "/sharing/";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int TAKE_PICTURE = 1;
    private final int LOCAL_PICTURE = 2;
    /**
     * Server URL of the uploaded ID-card photo. It stays empty or null until uploadImage gets a
     * success reply, and commitAuthenticationInfo requires it.
     */
    private String idCardPhotoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_info;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        ivIdCard.setOnClickListener(this);
        tvStandardCase.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // Loading dialog shown while a captured photo is being compressed.
        ywLoadingDialog = new YWLoadingDialog(mContext, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles the bound views and also the popup's three buttons, because showPop registers this
     * activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.iv_id_card:
                showPop();
                break;
            case R.id.tv_cancel:
                popWindow.dismiss();
                break;
            case R.id.tv_photograph:
                popWindow.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                }
                // The camera opens only after the permission check reports that it was granted.
                PermisionUtils.newInstance().checkCameraPermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        takePhoto();
                    }
                });
                break;
            case R.id.tv_right:
                commitAuthenticationInfo();
                break;
            case R.id.tv_select_for_album:
                popWindow.dismiss();
                // The gallery picker opens only once storage permission is granted.
                PermisionUtils.newInstance().checkWriteStoragePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        seletorPhoto();
                    }
                });

                break;
            case R.id.tv_standard_case:
                showStandardCasePop();
                break;
        }
    }

    /**
     * Validates the fields in order: name, then ID number, then uploaded photo URL. Only the first
     * empty one is reported, and nothing is sent until all three are present.
     */
    private void commitAuthenticationInfo() {
        String name = edName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMessageDefault(getString(R.string.enter_real_name));
        } else {
            String idNumber = edIDNumber.getText().toString();
            if (TextUtils.isEmpty(idNumber)) {
                ToastUtils.showMessageDefault(getString(R.string.enter_IDnumber));
            } else {
                if (TextUtils.isEmpty(idCardPhotoUrl)) {
                    ToastUtils.showMessageDefault(getString(R.string.upload_identity_card_photo));
                } else {
                    // The body keys "name", "iDNumber" and "photo" are what the endpoint receives;
                    // the photo is sent as the server URL, not as image data.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("name", name);
                        object.put("iDNumber", idNumber);
                        object.put("photo", idCardPhotoUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The user token goes in a header, and the JSON object is sent as a string
                    // body with the JSON media type.
                    OkHttpUtils.postString().url("https://api.example/meilong/webappapi/userInfo/certification.do")
                            .addHeader("token", getMyAppUser().getToken())
                            .mediaType(UrlBuilder.JSON)
                            .content(String.valueOf(object))
                            .build()
                            .execute(mContext, true, false, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("身份验证", response);
                                    Gson gson = new Gson();
                                    CodeVerificationBean codeVerificationBean = gson.fromJson(response, CodeVerificationBean.class);
                                    // Only code 100000 is handled as success. It closes this
                                    // screen and also the activity held in
                                    // VerificationCodeActivity's static field; any other code
                                    // shows the server's message and keeps the form open.
                                    if (codeVerificationBean.getCode() == 100000) {
                                        ToastUtils.showMessageDefault(getString(R.string.authentication_success));
                                        defaultFinish();
                                        VerificationCodeActivity.verificationCodeActivity.finish();
                                    } else {
                                        ToastUtils.showMessageDefault(codeVerificationBean.getMessage());
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Reuses the existing popup when there is one and only swaps its content, unlike showPop,
     * which always builds a new one.
     */
    private void showStandardCasePop() {
        if (popWindow == null) {
            popWindow = new CustomPopWindow(this);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_standard_case, null);
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        // Shown centred in the window that ivBack belongs to; ivBack serves only as the anchor for
        // that window.
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);

    }

    /**
     * Below KitKat the picker uses ACTION_GET_CONTENT; from KitKat on it uses ACTION_PICK on
     * external images. Both go through a chooser and return under LOCAL_PICTURE.
     */
    private void seletorPhoto() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), LOCAL_PICTURE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), LOCAL_PICTURE);
        }
    }

    /**
     * Names the capture after the current millisecond count, so each capture gets a fresh file
     * under SDPATH, and asks the camera to write the full image there.
     */
    private void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = String.valueOf(System.currentTimeMillis());
        mFile = new File(SDPATH, fileName + ".JPEG");
        mFile.getParentFile().mkdirs();
        // Removes any file with the same name so the camera writes into an empty target.
        if (mFile.exists()) {
            mFile.delete();
        }
        Uri imageUri = Uri.fromFile(mFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Always builds a new popup and replaces the popWindow field, so tv_cancel and the other
     * buttons dismiss this one.
     */
    private void showPop() {
        popWindow = new CustomPopWindow(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_update_header, null);
        TextView tv_select_for_album = view.findViewById(R.id.tv_select_for_album);
        TextView tv_photograph = view.findViewById(R.id.tv_photograph);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_select_for_album.setOnClickListener(this);
        tv_photograph.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }

    /**
     * TAKE_PICTURE compresses the file recorded in mFile. LOCAL_PICTURE decodes the chosen image
     * for a preview and uploads the file at its resolved path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                ywLoadingDialog.show();
                // After compression the smaller file is shown at once and uploaded. The dialog is
                // closed on both outcomes.
                ImageCompressUtils.newInstance().compress(this, mFile, new ImageCompressUtils.CompressResultListener() {
                    @Override
                    public void onError() {
                        ywLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(File file) {
                        ywLoadingDialog.dismiss();
                        Glide.with((Context) mContext)
                                .load(file.getPath())
                                .into(ivIdCard);
                        uploadImage(file);
                    }
                });
                break;
            case LOCAL_PICTURE:
                // Runs only when the picker returned a content Uri.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // The resolved file path is what gets uploaded; the decoded bitmap below is
                    // used only for the preview.
                    String path = MiPictureHelper.getPath(mContext, uri);
                    Bitmap photo = null;
                    if (uri == null) {
                        Bundle bundle = data.getExtras();
                        Set<String> strings = bundle.keySet();
                        for (String string : strings) {
                        }
                        if (bundle != null) {
                            photo = (Bitmap) bundle.get("data"); // 获得缩略图
                        }
                    } else {
                        try {
                            // Decodes the full image from the content resolver to build the
                            // preview.
                            photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                        } catch (FileNotFoundException e) {
                        }
                    }
                    // Scales and centre-crops the bitmap to 540 by 360 for the preview in
                    // ivIdCard.
                    Bitmap bitmap = ThumbnailUtils.extractThumbnail(photo, 540, 360);
                    ivIdCard.setImageBitmap(bitmap);
                    uploadImage(new File(path));
                }
                break;
        }
    }

    /**
     * Sends the file as a multipart upload with the user token. On success it stores the returned
     * full name in idCardPhotoUrl and reloads the preview from that URL.
     */
    private void uploadImage(File file) {
        idCardPhotoUrl = "";//新照片上传成功前不提交旧照片
        if (file.exists()) {
            // The file is the form field "file", and its own name is the upload file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part requestImgPart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            ApiInterface.ApiFactory.createApi()
                    .onUploadImage(getMyAppUser().getToken(), requestImgPart, false, 0, 0)
                    .enqueue(new retrofit2.Callback<UploadImageBean>() {
                        @Override
                        public void onResponse(retrofit2.Call<UploadImageBean> call, Response<UploadImageBean> response) {
                            // A missing or empty body counts as a network error, and
                            // idCardPhotoUrl stays empty.
                            if (response.body() == null || TextUtils.isEmpty(response.body().toString())) {
                                ToastUtils.showMessageDefault(getString(R.string.network_error));
                                return;
                            }

                            // Any code other than 100000 leaves idCardPhotoUrl empty without a
                            // message, so submission stays blocked until an upload succeeds.
                            if (response.body().getCode() == 100000) {
                                UploadImageBean body = response.body();
                                idCardPhotoUrl = body.getData().getFullName();
                                Glide.with((Context) mContext)
                                        .load(idCardPhotoUrl)
                                        .into(ivIdCard);
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<UploadImageBean> call, Throwable t) {
                            ToastUtils.showMessageDefault(getString(R.string.network_error));
                        }
                    });
        } else {
            // Shown when the given path does not point to an existing file, for example after a
            // failed capture.
            ToastUtils.showMessageDefault(getString(R.string.no_file));
        }
    }

}
