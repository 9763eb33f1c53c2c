/*
 * Lets the signed-in user edit their profile: avatar, nickname and gender, plus entry points to
 * the phone, password and verification screens. The screen is seeded from the cached user in
 * initUserInfo, and each onResume fetches the user from the server to refresh the verification
 * label. A new avatar goes camera or gallery, then the system crop into imageUri, then a multipart
 * upload whose returned name is kept in mHeader. Tapping tvRight posts mHeader, the nickname and
 * gender together, updates the JMessageClient avatar, and closes the screen. One shared popup and
 * one loading dialog serve all of these flows.
 */
package com.lanrivik.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.ApiInterface;
import com.lanrivik.engine.Constant;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AppUser;
import com.lanrivik.model.net.bean.UdapteUserInfo;
import com.lanrivik.model.net.bean.UploadImageBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.DateUtils;
import com.lanrivik.utils.PermisionUtils;
import com.lanrivik.utils.SharedPreferenceUtils;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.view.CircleImageView;
import com.lanrivik.widget.view.CustomPopWindow;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class EditorUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Camera and gallery
     * results both feed startPhotoZoom, whose result comes back under CROP_SMALL_PICTURE.
     */
    protected static final int TAKE_PICTURE = 110;
    protected static final int CHOOSE_PICTURE = 120;
    private static final int CROP_SMALL_PICTURE = 123;
    private static final int CHANGE_PERSON_NAME = 124;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_update_header)
    LinearLayout llUpdateHeader;
    @BindView(R.id.rl_update_gender)
    RelativeLayout rlUpdateGender;
    @BindView(R.id.rl_update_phone)
    RelativeLayout rlUpdatePhone;
    @BindView(R.id.rl_update_password)
    RelativeLayout rlUpdatePassword;
    @BindView(R.id.rl_authentication)
    RelativeLayout rlAuthentication;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.question_icon)
    ImageView questionIcon;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_nick_name)
    EditText tvNickName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;

    private Intent intent;
    /**
     * One popup shared by the authentication, gender and avatar dialogs. It is created lazily, and
     * its content view is replaced each time one of them opens.
     */
    private CustomPopWindow popWindow;
    /**
     * Set afresh each time the avatar popup opens. The camera writes its photo here and the crop
     * writes its output here, so after cropping the image is always read from this path, whether
     * it came from the camera or the gallery.
     */
    protected Uri imageUri;
    /**
     * gender, mHeader and mNickName are the three values that upDateUserInfo posts. They are
     * seeded from the cached user, then changed by the gender popup, the avatar upload and the
     * nickname field.
     */
    private String gender;
    private AppUser.DataBean myAppUser;
    private String mHeader;
    private String mNickName;
    /**
     * The last cropped avatar file, handed to JMessageClient.updateUserAvatar once the profile
     * save succeeds.
     */
    private File imgfile;
    private YWLoadingDialog ywLoadingDialog;
    /**
     * Verification status: 0, 1, 2 and -1 each map to a label and an action in onClick. Any other
     * value leaves the label as it was.
     */
    private int seriousStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_user_info;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        llUpdateHeader.setOnClickListener(this);
        rlUpdateGender.setOnClickListener(this);
        rlUpdatePhone.setOnClickListener(this);
        rlUpdatePassword.setOnClickListener(this);
        rlAuthentication.setOnClickListener(this);
        questionIcon.setOnClickListener(this);
        tvRight.setOnClickListener(this);  //修改
    }

    @Override
    protected void initialized() {
        // Created before any click can reach show(), since both the save and the crop paths rely
        // on it existing.
        ywLoadingDialog = new YWLoadingDialog(mContext, "加载中...");
        initUserInfo();
    }

    /**
     * Refetches on every return to the foreground, for example after VerificationCodeActivity, so
     * the verification label follows the server's current status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Posts a JSON body with the token header. On code 100000 the returned user is cached through
     * SharedPreferenceUtils, but only seriousStatus and its label change on screen; nickname,
     * gender and avatar are not redrawn. Network errors are ignored without feedback.
     */
    private void getUserInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url("https://api.sharing.example/webappapi/userInfo/getUserInfo.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("用户基本信息",response);
                        Gson gson = new Gson();
                        AppUser appUserInfo = gson.fromJson(response, AppUser.class);
                        if (appUserInfo.getCode() == 100000) {
                            AppUser.DataBean appUser = appUserInfo.getData();
                            SharedPreferenceUtils.saveUserInfo(mContext, appUser);

                            seriousStatus = appUser.getSeriousStatus();
                            if (seriousStatus == 0) {
                                tvAuthentication.setText("待审批");
                            } else if (seriousStatus == 1) {
                                tvAuthentication.setText("已通过");
                            } else if (seriousStatus == 2) {
                                tvAuthentication.setText("未通过");
                            } else if (seriousStatus == -1) {
                                tvAuthentication.setText("未认证");
                            }

                        } else {
                            ToastUtils.showMessageDefault(appUserInfo.getMessage());
                        }

                    }
                });
    }

    /**
     * Copies the cached user into the edit fields, so a save with no changes resends the current
     * avatar, name and gender.
     */
    private void initUserInfo() {
        myAppUser = getMyAppUser();

        mHeader = myAppUser.getHeadImage();
        gender = myAppUser.getGender();
        mNickName = myAppUser.getName();

        tvGender.setText(myAppUser.getGender());
        Glide.with(mContext).load(myAppUser.getHeadImage()).into(ivHeader);
        tvNickName.setText(myAppUser.getName());
        tvGender.setText(myAppUser.getGender());

        seriousStatus = myAppUser.getSeriousStatus();
        // The same status-to-label mapping as in getUserInfo and onClick; a status change means
        // editing all three places.
        if (seriousStatus == 0) {
            tvAuthentication.setText("待审批");
        } else if (seriousStatus == 1) {
            tvAuthentication.setText("已通过");
        } else if (seriousStatus == 2) {
            tvAuthentication.setText("未通过");
        } else if (seriousStatus == -1) {
            tvAuthentication.setText("未认证");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Serves both the screen's rows and the buttons inside the popups, because each popup
     * registers this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.ll_update_header:
                showUpdateHeaderPop();
                break;
            case R.id.question_icon:
                showAuthenticationPop();
                break;
            case R.id.rl_authentication:
                // The label is reapplied first. Then statuses 0 and 1 only show a toast, while 2
                // (rejected) and -1 (not verified) open VerificationCodeActivity with type
                // "authentication".
                if (seriousStatus == 0) {
                    tvAuthentication.setText("待审批");
                } else if (seriousStatus == 1) {
                    tvAuthentication.setText("已通过");
                } else if (seriousStatus == 2) {
                    tvAuthentication.setText("未通过");
                } else if (seriousStatus == -1) {
                    tvAuthentication.setText("未认证");
                }

                if (seriousStatus == 0) {
                    ToastUtils.showMessageDefault("请耐心等待审批");
                } else if (seriousStatus == 1) {
                    ToastUtils.showMessageDefault("已通过认证");
                } else if (seriousStatus == 2) {
                    Intent intent = new Intent(mContext, VerificationCodeActivity.class);
                    intent.putExtra("type", "authentication");
                    startActivity(intent);
                } else if (seriousStatus == -1) {
                    Intent intent = new Intent(mContext, VerificationCodeActivity.class);
                    intent.putExtra("type", "authentication");
                    startActivity(intent);
                }


                break;
            case R.id.rl_update_gender:
                showUpdateGenderPop();
                break;
            case R.id.rl_update_phone:
                // Uses the field intent, not a local variable, and passes type "password" to
                // UpdatePhoneNumberActivity.
                intent = new Intent(mContext, UpdatePhoneNumberActivity.class);
                intent.putExtra("type", "password");
                startActivity(intent);
                break;
            case R.id.rl_update_password:
                gotoActivity(UpdatePassWordActivity.class, false);
                break;
            case R.id.tv_photograph:
                popWindow.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                }
                // takePhoto runs only from the grant callback, so a denied permission leaves the
                // camera closed.
                PermisionUtils.newInstance().checkCameraPermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        takePhoto();
                    }
                });
                break;
            case R.id.tv_select_for_album:
                popWindow.dismiss();
                PermisionUtils.newInstance().checkWriteStoragePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        seletorPhoto();
                    }
                });
                break;
            case R.id.tv_cancel:
                popWindow.dismiss();
                break;
            case R.id.tv_man:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                // Gender is stored as the text of the string resource and sent to the server as
                // is. The screen changes here, but the server only sees it when tvRight is tapped.
                gender = getString(R.string.man);
                tvGender.setText(gender);
                break;
            case R.id.tv_female:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                gender = getString(R.string.female);
                tvGender.setText(gender);
                break;
            case R.id.tv_right:
                // The dialog is shown before upDateUserInfo, and every branch there dismisses it:
                // the empty nickname, the request error, and both response outcomes.
                ywLoadingDialog.show();
                upDateUserInfo();
                break;
            default:
                break;
        }

    }

    /**
     * Reads the nickname from the EditText at save time, so typed edits need no listener. An empty
     * name stops here with a toast and no request.
     */
    private void upDateUserInfo() {

        mNickName = tvNickName.getText().toString();

        if (TextUtils.isEmpty(mNickName)) {
            ywLoadingDialog.dismiss();
            ToastUtils.showMessageDefault(getString(R.string.nickname_cannot_nll));
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("headImage", mHeader);
                object.put("name", mNickName);
                object.put("gender", gender);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtils
                    .postString()
                    .url("https://api.sharing.example/webappapi/userInfo/modifyGender.do")
                    .addHeader("token", myAppUser.getToken())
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
                            Log.e("修改个人信息",response);
                            Gson gson = new Gson();
                            UdapteUserInfo udapteUserInfo = gson.fromJson(response, UdapteUserInfo.class);
                            // On success the avatar is also pushed to JMessageClient, and the
                            // screen finishes inside its callback whatever result code i reports.
                            // On any other code the server message is shown and the screen stays
                            // open.
                            if (udapteUserInfo.getCode() == 100000) {
                                JMessageClient.updateUserAvatar(imgfile, new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        ywLoadingDialog.dismiss();
                                        finish();
                                    }
                                });
                            } else {
                                ywLoadingDialog.dismiss();
                                ToastUtils.showMessageDefault(udapteUserInfo.getMessage());
                            }
                        }
                    });
        }

    }

    /**
     * An info popup whose single button only dismisses it.
     */
    private void showAuthenticationPop() {
        if (popWindow == null) {
            popWindow = new CustomPopWindow(this);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_authentication, null);
        final TextView tv_know = view.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        popWindow.setContentView(view);
        popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, a background drawable and outside-touchable together let a tap outside the
        // popup or the back key dismiss it. The same setup is repeated in the other two popups.
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }

    /**
     * tv_man and tv_female call back into onClick, which dismisses the popup and updates gender.
     */
    private void showUpdateGenderPop() {
        if (popWindow == null) {
            popWindow = new CustomPopWindow(this);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_update_gender, null);
        TextView tv_man = view.findViewById(R.id.tv_man);
        TextView tv_female = view.findViewById(R.id.tv_female);

        tv_man.setOnClickListener(this);
        tv_female.setOnClickListener(this);

        popWindow.setContentView(view);
        popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }

    //拍照
    private void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
        popWindow.dismiss();


    }

    /**
     * 选择图片
     */
    private void seletorPhoto() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), CHOOSE_PICTURE);
        } else {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // 开启系统图库
            startActivityForResult(Intent.createChooser(intent, "选择图片"), CHOOSE_PICTURE);
        }
        popWindow.dismiss();
    }

    // 更换头像的弹窗(选择照片/拍照)
    private void showUpdateHeaderPop() {
        // The directory Constant.APP_PATH + "image/" is created when absent, because both the
        // camera and the crop write into it.
        File imageFile = new File(Constant.APP_PATH + "image/");
        if (!imageFile.exists()) { // 如果文件夹不存在
            imageFile.mkdirs(); // 创建文件夹
        }
        // Each popup opening allocates a new name, "IMG_" + DateUtils.currentTime() + ".jpg",
        // before the user picks a source. An earlier photo is therefore never overwritten by a
        // later one.
        imageUri = Uri.fromFile(new File(imageFile, "IMG_" + DateUtils.currentTime() + ".jpg"));

        if (popWindow == null) {
            popWindow = new CustomPopWindow(this);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_update_header, null);
        TextView tv_select_for_album = view.findViewById(R.id.tv_select_for_album);
        TextView tv_photograph = view.findViewById(R.id.tv_photograph);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_select_for_album.setOnClickListener(this);
        tv_photograph.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        popWindow.setContentView(view);
        popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelling the gallery returns null data, so that case is filtered by data rather than
        // resultCode. The camera case checks RESULT_OK because its Intent carries no data.
        switch (requestCode) {
            case TAKE_PICTURE: //拍照得到的结果
                // A cancelled capture starts no crop.
                if (resultCode == Activity.RESULT_OK) {
                    startPhotoZoom(imageUri);
                }
                break;
            case CHOOSE_PICTURE: //从图册选择得到结果
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case CROP_SMALL_PICTURE:
                // The loading dialog is closed by uploadImage: by its callbacks, or at once when
                // the cropped file is missing. A cancelled crop shows no dialog.
                if (resultCode == Activity.RESULT_OK && imageUri != null) {
                    ywLoadingDialog.show();
                    // The cropped file is decoded and shown at once, before the upload confirms.
                    // If the upload fails, the screen shows an avatar the server does not have.
                    Bitmap photo = BitmapFactory.decodeFile(imageUri.getPath());
                    ivHeader.setImageBitmap(photo);
                    // The absolute path of the file Uri (splitting the text at "///" dropped its leading "/").
                    String imagePath = imageUri.getPath();
                    Log.e("strImg",imagePath);
                    Log.e("strImg",imageUri.toString());
                    imgfile = new File(imagePath);
                    uploadImage(imgfile);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file) {
        // If the cropped file is not there, the dialog is closed, a toast is shown and no request is
        // sent.
        if (file.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part requestImgPart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            ApiInterface.ApiFactory.createApi()
                    .onUploadImage(myAppUser.getToken(), requestImgPart, false, 0, 0)
                    .enqueue(new retrofit2.Callback<UploadImageBean>() {
                        @Override
                        public void onResponse(retrofit2.Call<UploadImageBean> call, Response<UploadImageBean> response) {
                            if (response.body() != null && !TextUtils.isEmpty(response.body().toString())) {
                                if (response.body().getCode() == 100000) {
                                    UploadImageBean body = response.body();
                                    mHeader = body.getData().getFullName();
                                    Log.e("mHeader",mHeader);
                                    // Reloads the avatar from the server's address, replacing the
                                    // locally decoded bitmap.
                                    Glide.with(mContext).load(mHeader).into(ivHeader);
                                    ywLoadingDialog.dismiss();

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
            ywLoadingDialog.dismiss();
            ToastUtils.showMessageDefault(getString(R.string.no_file));
        }
    }

    /**
     * Asks the system crop activity for a 1:1 square scaled to 800 by 800. With return-data false
     * and EXTRA_OUTPUT set, the result is written to imageUri instead of returning as a bitmap.
     * For a gallery pick, the source Uri and imageUri are two different files.
     */
    protected void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }
}
