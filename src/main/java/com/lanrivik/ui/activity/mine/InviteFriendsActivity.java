/*
 * Builds the invite-a-friend screen, which shows the user's invitation code, a QR image of an
 * invite link and a share button. Once setup starts, getInvitationCode fetches the code and stores
 * it in invitationCode, and its success callback then calls initLinkData, which reads that field
 * to build the link passed to initCode for drawing. Because of this chain, the QR image appears
 * only after two successful responses. Tapping the invite text makes a separate share request and
 * then opens a share panel for QQ and WeChat. Tapping the right-hand text opens MyInviteActivity.
 */
package com.lanrivik.ui.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.InvitationCodeBean;
import com.lanrivik.model.net.bean.LinkAddressBean;
import com.lanrivik.model.net.bean.ShareUrlBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.fragment.mall.MyInviteActivity;
import com.lanrivik.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功    能：邀请好友
 */

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields below are injected by the ButterKnife.bind call in onCreate.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFriend;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Stays null until the invitation-code response succeeds; initLinkData puts it into the QR
     * link, so it must be set before that method runs.
     */
    private String invitationCode;
    private String name;
    /**
     * Static, so one listener is shared by every instance of this screen; it only logs the
     * platform on a result and the message on an error, and ignores start and cancel.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat","platform"+platform);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            if(t!=null){
                Log.e("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {


        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvInviteFriend.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /**
     * Starts the request chain that ends in initCode; nothing else is loaded here.
     */
    @Override
    protected void initialized() {
        getInvitationCode();
    }

    /**
     * Encodes the url into a 600 by 600 QR BitMatrix, turns it into a Bitmap through
     * BarcodeEncoder and shows it in ivCode; on a WriterException the trace is printed and the
     * image is left as it was.
     */
    private void initCode(String url){
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, 600, 600);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(matrix);
            ivCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    //获取邀请码
    private void getInvitationCode() {
        // The body is built as a JSONObject and sent as its string form with a JSON media type.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token header comes from the user currently held by UserController, so a logged-in
        // user is expected here.
        OkHttpUtils.postString().url("https://api.example/meilong/webappapi/userInfo/getInvitationCode.do")
                .addHeader("token",UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("用户基本信息", response);
                Gson gson=new Gson();
                InvitationCodeBean invitationCodeBean = gson.fromJson(response,InvitationCodeBean.class);
                // Only code 100000 counts as success; any other code shows the server's message in
                // a toast and stops the chain, so no QR code is drawn.
                if (invitationCodeBean.getCode() == 100000) {
                    invitationCode=invitationCodeBean.getData().getInvitationCode();
                    name=invitationCodeBean.getData().getName();
                    tvCode.setText("邀请码："+invitationCode);
                    // Called from inside this callback, not from initialized, so that
                    // invitationCode is already set when the link is built.
                    initLinkData();
                } else {
                    ToastUtils.showMessageDefault(invitationCodeBean.getMessage());

                }
            }
        });
    }

    private void initLinkData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The type value is sent exactly as written; the server chooses which link to return
            // from it.
            jsonObject.put("type", "105");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://api.example/meilong/webappapi/userInfo/getMallIndexList.do")
                .addHeader("token",UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("邀请好友链接", response);
                Gson gson = new Gson();
                LinkAddressBean linkAddress = gson.fromJson(response,LinkAddressBean.class);
                if (linkAddress.getCode() == 100000) {
                    // The link is the returned base URL, then the code, then ".do"; for example,
                    // base "p/" with code "AB12" gives "p/AB12.do".
                    String url = linkAddress.getData().getUrl()+invitationCode+".do";
                    initCode(url);
                } else {
                    ToastUtils.showMessageDefault(linkAddress.getMessage());
                }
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
        // Dispatches by view id; ids with no case fall through to the default and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_right:
                gotoActivity(MyInviteActivity.class,false);
                break;
            case R.id.tv_invite_friend:
                UmengShare();
                break;

                default:break;
        }
    }
    /**
     * Requests the share data again on every tap, then builds a web share card from the returned
     * url, title, thumbnail image and description.
     */
    private void UmengShare(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "107");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://api.example/meilong/webappapi/userInfo/getShareUrl.do")
                .addHeader("token",UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("分享链接", response);
                Gson gson = new Gson();
                ShareUrlBean shareUrlBean = gson.fromJson(response, ShareUrlBean.class);
                ShareUrlBean.DataBean data = shareUrlBean.getData();

                if (shareUrlBean.getCode() == 100000) {
                    UMWeb web = new UMWeb(data.getUrl());
                    web.setTitle(data.getShareTitle());//标题
                    web.setThumb(new UMImage(mContext,data.getShareImg()));  //缩略图
                    web.setDescription(data.getShareContent());//描述
                    // The share panel is hosted by this activity, lists only QQ and WeChat, and
                    // reports back through the static umShareListener.
                    new ShareAction(InviteFriendsActivity.this)
                            .withText(data.getShareTitle())
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .open();
                } else {
                    ToastUtils.showMessageDefault(shareUrlBean.getMessage());

                }
            }
        });


    }
}
