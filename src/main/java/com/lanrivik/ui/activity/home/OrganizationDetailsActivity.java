/*
 * Shows one campus's detail page: an image banner, a header with rating and follow state, four
 * tabbed fragments, and follow, share, chat and phone consulting actions. The campus id and the
 * chat flag come from the launching intent. initialized builds the tabs and sends the info
 * request. Its response fills the images list, the header views, isNotFollow and the service phone
 * number, and the click handlers later read those fields. Every server call posts a JSON body and
 * only treats code 100000 as success.
 */
package com.lanrivik.ui.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scrollablelayout.ScrollableLayout;
import com.lanrivik.MyApplication;
import com.lanrivik.R;
import com.lanrivik.adapter.ScrollPagerAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.model.net.bean.OrgDetailsBean;
import com.lanrivik.model.net.bean.ShareUrlBean;
import com.lanrivik.model.net.bean.UpdatePasswordBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.activity.ShowImgActivity;
import com.lanrivik.ui.fragment.ScrollFragment;
import com.lanrivik.ui.fragment.home.EvaluateFragment;
import com.lanrivik.ui.fragment.home.IntroductionTeacherFragment;
import com.lanrivik.ui.fragment.home.OpenCourseFragment;
import com.lanrivik.ui.fragment.home.OrgSynopsisFragment;
import com.lanrivik.utils.DecideWorkpointsManage;
import com.lanrivik.utils.GlideImageLoader;
import com.lanrivik.utils.PermisionUtils;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.view.CircleImageView;
import com.lanrivik.widget.view.CustomPopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick switch on view id serves the back, follow, share
 * and both consulting buttons.
 */
public class OrganizationDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right_button2)
    TextView tvRightButton2;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_pj)
    TextView tvPj;
    @BindView(R.id.org_details_tab)
    TabLayout orgDetailsTab;
    @BindView(R.id.org_details_viewpager)
    ViewPager orgDetailsViewpager;
    @BindView(R.id.cir_org_header)
    CircleImageView cirOrgHeader;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.iv_star5)
    ImageView ivStar5;
    @BindView(R.id.org_name)
    TextView orgName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_isFollow)
    TextView tvIsFollow;
    @BindView(R.id.scrollView)
    ScrollableLayout scrollView;
    @BindView(R.id.tv_online_consulting)
    TextView tvOnlineConsulting;
    @BindView(R.id.tv_phone_consulting)
    TextView tvPhoneConsulting;

    /**
     * Tab titles. Index i must match index i of tabFragments, because both lists go to
     * ScrollPagerAdapter and the page listener looks fragments up by page position.
     */
    private ArrayList<String> tabIndicators = new ArrayList<>();
    private ArrayList<ScrollFragment> tabFragments = new ArrayList<>();
    private String campusId;
    private String campusMobile;
    /**
     * Set only from the info response; the phone popup shows it and callPhone dials it.
     */
    private String campusServiceMobile;
    /**
     * A value of 0 shows the follow label and makes a click send the follow request; any other
     * value shows the unfollow label and sends the unfollow request. It comes from the server,
     * then becomes 1 or 0 after each successful change.
     */
    private int isNotFollow;
    /**
     * Banner image URLs appended from the info response. The banner and the full-screen viewer
     * read this same list, and it is an ArrayList, so the Serializable cast on banner click holds.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Defaults to 0 when the launching intent lacks the extra, and 0 makes the online consulting
     * click show a toast instead of opening chat.
     */
    private int identification;//是否展示在线咨询(机构是否开通IM)

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization_details;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvIsFollow.setOnClickListener(this);
        tvOnlineConsulting.setOnClickListener(this);
        tvPhoneConsulting.setOnClickListener(this);
        // Keeps the ScrollableLayout's scroll target in step with the visible tab. Without it the
        // target would stay on whichever fragment was set last, initially the first.
        orgDetailsViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scrollView.getHelper().setCurrentScrollableContainer(tabFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvRightButton2.setOnClickListener(this);

    }

    @Override
    protected void initialized() {
        tvRightButton2.setText("分享");
        // Read before the fragment bundle below is built, so every tab gets the same id;
        // getStringExtra returns null if the extra is absent.
        campusId = getIntent().getStringExtra("campusId");
        identification = getIntent().getIntExtra("identification", 0);
        // This first call runs with the still-empty images list; fillData calls setBanner again
        // once the response has filled it.
        setBanner();
        // The request is asynchronous, so the tabs below are built before any campus data arrives.
        getOrgInfo();
        initTitle(getResources().getString(R.string.title_org_details), 0);
        tabIndicators.add(getResources().getString(R.string.org_synopsis));
        tabIndicators.add(getResources().getString(R.string.open_course));
        tabIndicators.add(getResources().getString(R.string.introduction_teachers));
        tabIndicators.add(getResources().getString(R.string.evaluate));
        // One Bundle is shared by all four fragments, each reading the id under the key campusId.
        Bundle bundle = new Bundle();
        bundle.putString("campusId", campusId);
        OrgSynopsisFragment orgSynopsisFragment = new OrgSynopsisFragment();
        orgSynopsisFragment.setArguments(bundle);
        IntroductionTeacherFragment introductionTeacherFragment = new IntroductionTeacherFragment();
        introductionTeacherFragment.setArguments(bundle);
        EvaluateFragment evaluateFragment = new EvaluateFragment();
        evaluateFragment.setArguments(bundle);
        OpenCourseFragment openCourseFragment = new OpenCourseFragment();
        openCourseFragment.setArguments(bundle);
        // The add order (synopsis, open course, teachers, evaluate) differs from the creation
        // order above, and it is the add order that pairs each fragment with its title in
        // tabIndicators.
        tabFragments.add(orgSynopsisFragment);
        tabFragments.add(openCourseFragment);
        tabFragments.add(introductionTeacherFragment);
        tabFragments.add(evaluateFragment);
        // The TabLayout's first child, cast here to LinearLayout, holds the tabs;
        // SHOW_DIVIDER_MIDDLE draws dividers only between tabs, with 20 px padding.
        LinearLayout linearLayout = (LinearLayout) orgDetailsTab.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab_divider));
        linearLayout.setDividerPadding(20);
        //让tabLayout和viewpager一起使用
        orgDetailsViewpager.setOffscreenPageLimit(4);
        // With four pages there are at most three others, so the offscreen limit of 4 set above
        // keeps every fragment attached once created.
        orgDetailsTab.setupWithViewPager(orgDetailsViewpager);
        ScrollPagerAdapter scrollPagerAdapter = new ScrollPagerAdapter(getSupportFragmentManager(),tabIndicators,tabFragments);
        orgDetailsViewpager.setAdapter(scrollPagerAdapter);
        // Matches the first page the ViewPager shows; later changes come from the page listener.
        scrollView.getHelper().setCurrentScrollableContainer(tabFragments.get(0));

    }

    /**
     * Posts the campus id with the user's token. On success it appends each banner image URL to
     * images, then calls fillData, then stores the service phone. Any other code toasts the server
     * message.
     */
    private void getOrgInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("campusId",campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/api/webappapi/campus/getCampusInfo.do")
                .mediaType(UrlBuilder.JSON)
                .addHeader("token",getMyAppUser().getToken())
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("机构详情",response);
                        Gson gson = new Gson();
                        OrgDetailsBean orgDetailsBean = gson.fromJson(response, OrgDetailsBean.class);
                        // The images must be appended before fillData, because fillData hands the
                        // list to the banner.
                        if (orgDetailsBean.getCode() == 100000){
                            List<OrgDetailsBean.DataBean.BannerInfoListBean> bannerInfoList = orgDetailsBean.getData().getBannerInfoList();
                            for (OrgDetailsBean.DataBean.BannerInfoListBean banners : bannerInfoList) {
                                images.add(banners.getCampusImage());
                            }
                            fillData(orgDetailsBean.getData());
                            campusServiceMobile = orgDetailsBean.getData().getCampusDto().getCampusServiceMobile();
                        }else {
                            ToastUtils.showMessageDefault(orgDetailsBean.getMessage());
                        }

                    }
                });
    }

    /**
     * Repaints the banner with the filled images, then sets the header cover, name, region, star
     * rating and rating count. The count renders as 共N人评价, so 12 gives 共12人评价.
     */
    private void fillData(OrgDetailsBean.DataBean data) {
        setBanner();
        OrgDetailsBean.DataBean.CampusDtoBean campusDto = data.getCampusDto();
        // Glide is bound to the application context here, so this load is not tied to the
        // activity's lifecycle.
        Glide.with(MyApplication.getApplicationCotext()).load(campusDto.getCampusCover()).into(cirOrgHeader);
        orgName.setText(campusDto.getCampusName());
        // The five star views and the average score go to DecideWorkpointsManage, and
        // teacherAverage() is the call that applies them.
        DecideWorkpointsManage decideWorkpointsManage = new DecideWorkpointsManage(ivStar1,ivStar2,ivStar3,ivStar4,ivStar5,campusDto.getAverageScore());
        decideWorkpointsManage.teacherAverage();
        tvPj.setText("共" + campusDto.getCommentNum() + "人评价");
        tvLocation.setText(campusDto.getCampusRegion());

        campusMobile = data.getCampusDto().getCampusMobile();

        // The label and background chosen here from the server flag are the same two styles that
        // followOrg and noFollowOrg switch between.
        isNotFollow = data.getIsNotFollow();
        if (isNotFollow == 0){
            tvIsFollow.setText(getString(R.string.follow));
            tvIsFollow.setBackgroundResource(R.drawable.bg_button_oder);
        }else {
            tvIsFollow.setText(getString(R.string.no_follow));
            tvIsFollow.setBackgroundResource(R.drawable.bg_button_oder999999);
        }

    }

    /**
     * Configures and starts the banner on the shared images list; it does nothing if the banner
     * field is null.
     */
    private void setBanner() {
        if (banner != null){
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(images);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //开始轮播
            banner.start();
            // Logs the list as JSON through fastjson, showing what the banner received.
            Log.d("img_list=", JSON.toJSONString(images));
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Opens the viewer at the tapped index with the whole list under img_list.
                    Intent intent = new Intent(mContext, ShowImgActivity.class);
                    intent.putExtra("position",position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("img_list", (Serializable) images);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Follow and online consulting first check for a login token, each
        // with its own toast. Share and phone consulting have no check here.
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_isFollow:
                if (TextUtils.isEmpty(getMyAppUser().getToken())){
                    ToastUtils.showMessageDefault("请您登陆后关注改机构");
                }else {
                    if (isNotFollow == 0 ){//未关注点击关注
                        followOrg();
                    }else {//否则取消关注
                        noFollowOrg();
                    }
                }
                break;
            case R.id.tv_right_button2:
                UmengShare();
                break;
            case R.id.tv_online_consulting:
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())){
                    ToastUtils.showMessageDefault("请登录后进行咨询");
                }else {
                    // Zero, the default when the intent lacks the extra, blocks chat; any nonzero
                    // value requests a chat target.
                    if (identification == 0){
                        ToastUtils.showMessageDefault("该机构暂无客服");
                    }else {
                        initIm(campusId);
                    }

                }
                break;
            case R.id.tv_phone_consulting:
                showPhonePop();
                break;
        }
    }

    /**
     * Static, so it holds no reference to this activity. It logs the platform on success and the
     * error message on failure; start and cancel do nothing.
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

    /**
     * Asks the server for a share link for this campus, sending type 108 and the campus id, then
     * opens the Umeng share panel. The page is shared as a web link whose title, thumbnail and
     * description come from the response, and the panel lists only QQ and WeChat.
     */
    private void UmengShare() {
        JSONObject object = new JSONObject();
        try {
            object.put("type","108");
            object.put("id",campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/api/webappapi/userInfo/getShareUrl.do")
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
                        Log.e("分享链接",response);
                        Gson gson = new Gson();
                        ShareUrlBean shareUrlBean = gson.fromJson(response, ShareUrlBean.class);
                        // data is read before the code check but used only in the success branch.
                        ShareUrlBean.DataBean data = shareUrlBean.getData();
                        if (shareUrlBean.getCode() == 100000){
                            UMWeb web = new UMWeb(data.getUrl());
                            web.setTitle(data.getShareTitle());//标题
                            web.setThumb(new UMImage(mContext,data.getShareImg()));  //缩略图
                            web.setDescription(data.getShareContent());//描述
                            // withText repeats the share title as plain text alongside the web
                            // media.
                            new ShareAction(OrganizationDetailsActivity.this).withText(data.getShareTitle())
                                    .withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener)
                                    .open();
                        }else {
                            ToastUtils.showMessageDefault(shareUrlBean.getMessage());
                        }
                    }
                });

    }

    /**
     * Fetches the chat partner for this campus, sending role 2 and the campus id with no token
     * header. On success the customer-service user id, as a String, and the app key become the
     * targetId and targetAppKey extras for ChatActivity.
     */
    private void initIm(String campusId) {
        JSONObject object = new JSONObject();
        try {
            object.put("role",2);
            object.put("campusId",campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/api/webappapi/Customer/getConsultation.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取聊天Id",response);
                        Gson gson = new Gson();
                        GetConsultationBean getConsultationBean = gson.fromJson(response, GetConsultationBean.class);
                        if (getConsultationBean.getCode() == 100000){
                            GetConsultationBean.DataBean data = getConsultationBean.getData();
                            int userId = data.getCustomerServiceRelationship().getUserId();
                            String appKey = data.getAppKey();
                            //进入单聊界面
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("targetId",String.valueOf(userId));
                            intent.putExtra("targetAppKey",appKey);
                            startActivity(intent);

                        }else {
                            ToastUtils.showMessageDefault(getConsultationBean.getMessage());
                        }

                    }
                });
    }


    /**
     * Builds a full-width popup from pop_call showing the service number. Cancel only closes it.
     * Confirm first runs the call-phone permission check, and only when permission is granted does
     * it close the popup and dial.
     */
    private void showPhonePop() {
        final CustomPopWindow popWindow = new CustomPopWindow(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_call, null);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText(campusServiceMobile);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermisionUtils.newInstance().checkCallPhonePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        popWindow.dismiss();
                        //拨打电话
                        callPhone();
                    }
                });

            }
        });
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        // Gravity.CENTER with zero offsets centres the popup on screen; ivBack is only the parent
        // view passed for placement.
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why confirm
     * gates it behind the call-phone permission check.
     */
    private void callPhone(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+ campusServiceMobile));
        startActivity(intent);
    }

    /**
     * Posts the unfollow request with the token, reading the response into UpdatePasswordBean only
     * for its code. On 100000 it sets isNotFollow to 0 and restores the follow label and style, so
     * the next click follows again. Other codes leave the view unchanged.
     */
    private void noFollowOrg(){
        JSONObject object = new JSONObject();
        try {
            object.put("campusId",campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/api/webappapi/campus/shutCampusFollow.do")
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
                        Log.e("取消关注",response);
                        Gson gson = new Gson();
                        UpdatePasswordBean bean = gson.fromJson(response, UpdatePasswordBean.class);
                        if (bean.getCode() == 100000){
                            tvIsFollow.setText(getString(R.string.follow));
                            isNotFollow = 0;
                            tvIsFollow.setBackgroundResource(R.drawable.bg_button_oder);
                        }

                    }
                });
    }

    /**
     * Mirrors noFollowOrg. On code 100000 it sets isNotFollow to 1 and shows the unfollow label
     * with the bg_button_oder999999 background, so the next click unfollows. Unlike noFollowOrg it
     * does not log the response.
     */
    private void followOrg() {
        JSONObject object = new JSONObject();
        try {
            object.put("campusId",campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/api/webappapi/campus/campusFollow.do")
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
                        Gson gson = new Gson();
                        UpdatePasswordBean bean = gson.fromJson(response, UpdatePasswordBean.class);
                        if (bean.getCode() == 100000){
                            tvIsFollow.setText(getString(R.string.no_follow));
                            isNotFollow = 1;
                            tvIsFollow.setBackgroundResource(R.drawable.bg_button_oder999999);
                        }

                    }
                });
    }
}
