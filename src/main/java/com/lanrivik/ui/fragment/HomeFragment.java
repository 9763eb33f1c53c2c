/*
 * Shows the home screen from one home-page request whose JSON reply feeds two banners, a flipping
 * news strip, four counters and two non-scrolling lists. The first-launch flag is read from shared
 * preferences and then stored as false. After location permission is granted, each successful AMap
 * fix posts the coordinates and that flag. A reply that Gson can parse is drawn by init_view_data
 * and cached raw, and onCreateView redraws from that cache before any fix arrives. Pull-to-refresh
 * reruns the same request, and the click handlers pass the last coordinates as strings to search,
 * location and detail screens.
 */
package com.lanrivik.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanrivik.MyApplication;
import com.lanrivik.R;
import com.lanrivik.adapter.HomeNearbyOrgAdapter;
import com.lanrivik.adapter.HomeRecommdedGoodsAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.IndexBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.MainActivity;
import com.lanrivik.ui.activity.home.LiveListActivity;
import com.lanrivik.ui.activity.home.OrganizationDetailsActivity;
import com.lanrivik.ui.activity.home.SearchCourseActivity;
import com.lanrivik.ui.activity.home.SelectLocationActivity;
import com.lanrivik.ui.activity.home.ShareMoneyActivity;
import com.lanrivik.ui.activity.home.SystemMeassgeActivity;
import com.lanrivik.ui.activity.mall.GoodsDetailsActivity;
import com.lanrivik.ui.fragment.home.SearchOrganizationlistActivity;
import com.lanrivik.utils.GaoDeLocationUtils;
import com.lanrivik.utils.GlideImageLoader;
import com.lanrivik.utils.PermisionUtils;
import com.lanrivik.utils.ShareUtil;
import com.lanrivik.utils.SharedPreferenceUtils;
import com.lanrivik.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the seven views registered in initListener, told apart by view id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.top_banner)
    Banner topBanner;
    @BindView(R.id.filpper)
    ViewFlipper filpper;
    @BindView(R.id.nearby_org_recyclerview)
    RecyclerView nearbyOrgRecyclerview;
    @BindView(R.id.recommended_goods_recyclerview)
    RecyclerView recommendedGoodsRecyclerview;
    @BindView(R.id.home_refresh)
    SwipeRefreshLayout homeRefresh;
    @BindView(R.id.ll_search_cours)
    LinearLayout llSearchCours;
    @BindView(R.id.ll_search_organization)
    LinearLayout llSearchOrganization;
    @BindView(R.id.ll_share_money)
    LinearLayout llShareMoney;
    @BindView(R.id.home_selector_location)
    TextView homeSelectorLocation;
    @BindView(R.id.home_message_icon)
    ImageView homeMessageIcon;
    @BindView(R.id.home_live)
    LinearLayout homeLive;
    @BindView(R.id.bottom_banner)
    Banner bottomBanner;
    @BindView(R.id.enter_org_count)
    TextView enterOrgCount;
    @BindView(R.id.registered_user_count)
    TextView registeredUserCount;
    @BindView(R.id.all_courses_count)
    TextView allCoursesCount;
    @BindView(R.id.category_of_goods_count)
    TextView categoryOfGoodsCount;
    @BindView(R.id.et_home_search)
    EditText etHomeSearch;
    @BindView(R.id.ll_mall)
    LinearLayout llMall;
    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * The same list instance is handed to topBanner; init_view_data clears and refills it, then
     * calls setTopBanner again so the new images are shown.
     */
    private List<String> topImages = new ArrayList<>();
    /**
     * Null until a reply with a success code is parsed; it is replaced wholesale on each parse,
     * not refilled.
     */
    private List<String> dynamicList;
    /**
     * Shared with bottomBanner the same way topImages is shared with topBanner.
     */
    private List<String> bottomImages = new ArrayList<>();
    //附近机构适配器
    private HomeNearbyOrgAdapter homeNearbyOrgAdapter;
    //推荐商品适配器
    private HomeRecommdedGoodsAdapter homeRecommdedGoodsAdapter;
    //附近机构集合
    private List<IndexBean.DataBean.CampusListBean> mCampusList = new ArrayList<>();
    //推荐商品集合
    private List<IndexBean.DataBean.TbGoodsListBean> mTbGoodsList = new ArrayList<>();

    /**
     * Both stay 0.0 until the first successful location fix, so a search opened before that sends
     * "0.0" for each.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Set by a pull-to-refresh so whichever response path runs next stops the spinner and clears
     * the flag.
     */
    private boolean isRefresh = false;
    private String address;//定位到的地址
    /**
     * Holds the value read at startup for this instance's lifetime, even though preferences are
     * set to false at once.
     */
    private boolean isFrist;//是否是首次打开软件
    /**
     * Shown when location permission is granted and dismissed on a location failure, a network
     * error or a response.
     */
    private YWLoadingDialog ywLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initListener() {

        // A swipe reruns initData with the current coordinates; it does not ask for a new location
        // fix.
        homeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                isRefresh = true;
            }
        });
        //首页搜索框的软键盘监听
        etHomeSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves every other
                // action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String className = etHomeSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(className)) {
                        // Blank or whitespace-only input shows a hint, and the action is still
                        // consumed so nothing else reacts to it.
                        ToastUtils.showMessageDefault(getString(R.string.enter_favorite_institutions_and_courses));
                    } else {
                        Intent intent = new Intent(getActivity(), SearchOrganizationlistActivity.class);
                        intent.putExtra("className", className);
                        // This screen gets type 0, while onClick sends types 1 and 2 to
                        // SearchCourseActivity.
                        intent.putExtra("type", 0);
                        intent.putExtra("mLatitude", String.valueOf(mLatitude));
                        intent.putExtra("mLongitude", String.valueOf(mLongitude));
                        startActivity(intent);
                        hintKb();
                    }
                    return true;
                }
                return false;
            }
        });


        llSearchCours.setOnClickListener(this);
        llSearchOrganization.setOnClickListener(this);
        llShareMoney.setOnClickListener(this);
        homeSelectorLocation.setOnClickListener(this);
        homeMessageIcon.setOnClickListener(this);
        homeLive.setOnClickListener(this);
        llMall.setOnClickListener(this);
    }

    @Override

    protected void initialized() {
        homeRefresh.setColorSchemeColors(mContext.getResources().getColor(R.color.color_43a4b5));
        ywLoadingDialog = new YWLoadingDialog(mContext, "加载中");
        // The default is true, so a fresh install reads true and stores false: every request from
        // this instance sends type "1", and later launches send "2".
        isFrist = (boolean) SharedPreferenceUtils.get(mContext, "isFirst", true);
        if (isFrist) {
            //记录已不是首次打开
            SharedPreferenceUtils.put(mContext, "isFirst", false);
        }
        // Location starts only in the granted callback; if permission is refused, no fix and no
        // home request follow, and the screen keeps whatever the cache drew.
        PermisionUtils.newInstance().checkLocationPermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
            @Override
            public void permissionGranted() {
                // 获得授权后开始定位
                ywLoadingDialog.show();
                initLocation();
            }
        });
        // Vertical scrolling is disabled so the list lays out all its rows and scrolls with the
        // outer page instead of by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        nearbyOrgRecyclerview.setLayoutManager(linearLayoutManager);
        homeNearbyOrgAdapter = new HomeNearbyOrgAdapter(mContext);
        homeNearbyOrgAdapter.setData(mCampusList);
        nearbyOrgRecyclerview.setAdapter(homeNearbyOrgAdapter);
        homeNearbyOrgAdapter.setNerarByOrgOnClickListener(new HomeNearbyOrgAdapter.NerarByOrgOnClickListener() {
            @Override
            public void OnClick(int position) {
                Intent intent = new Intent(mContext, OrganizationDetailsActivity.class);
                // position indexes mCampusList, the list given to the adapter, which setCampusList
                // refills in place so the two stay in step.
                int campusId = mCampusList.get(position).getCampusId();
                int identification = mCampusList.get(position).getIdentification();
                intent.putExtra("campusId", String.valueOf(campusId));
                intent.putExtra("identification", identification);
                startActivity(intent);
            }
        });

        // Two-column grid that, like the list above, does not scroll by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendedGoodsRecyclerview.setLayoutManager(gridLayoutManager);
        homeRecommdedGoodsAdapter = new HomeRecommdedGoodsAdapter(mContext);
        homeRecommdedGoodsAdapter.setData(mTbGoodsList);
        recommendedGoodsRecyclerview.setAdapter(homeRecommdedGoodsAdapter);
        homeRecommdedGoodsAdapter.setGoodsItemOnClickListener(new HomeRecommdedGoodsAdapter.GoodsItemOnClickListener() {
            @Override
            public void itemOnClick(int goodsId) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", String.valueOf(goodsId));
                startActivity(intent);
            }
        });
        // Starts both banners with whatever the image lists hold now; init_view_data restarts them
        // after each successful parse.
        setBottomBanner();
        setTopBanner();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The null check skips the setup once the views are unbound; each call reapplies the full
     * configuration and calls start() so a refilled topImages is redrawn.
     */
    private void setTopBanner() {
        if (topBanner != null) {
            //设置banner样式
            topBanner.setBannerStyle(1);
            //设置图片加载器
            topBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            topBanner.setImages(topImages);
            //设置banner动画效果
            topBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            topBanner.isAutoPlay(true);
            //设置轮播时间
            topBanner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            topBanner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            topBanner.start();

            topBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });

        }

    }

    /**
     * Same setup as setTopBanner, driven by bottomImages.
     */
    private void setBottomBanner() {
        if (bottomBanner != null) {
            //设置banner样式
            bottomBanner.setBannerStyle(1);
            //设置图片加载器
            bottomBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            bottomBanner.setImages(bottomImages);
            //设置banner动画效果
            bottomBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            bottomBanner.isAutoPlay(true);
            //设置轮播时间
            bottomBanner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            bottomBanner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            bottomBanner.start();

            bottomBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });

        }

    }

    /**
     * Posts a JSON body with type, campusLongitude and campusLatitude and the user's token in a
     * header. For example, on a first launch with a fix at 30.5, 114.3 the body is
     * {"type":"1","campusLongitude":114.3,"campusLatitude":30.5}.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            if (isFrist) {
                object.put("type", "1");
                Log.e("isfirst", "第一次");
            } else {
                object.put("type", "2");
                Log.e("isfirst", "第二次");
            }
            object.put("campusLongitude", mLongitude);
            object.put("campusLatitude", mLatitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.sharing.example/app/webappapi/home/getHome.do")
                .mediaType(UrlBuilder.JSON)
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null homeRefresh means onDestroyView has unbound the views, so no view
                        // is touched.
                        if (null == homeRefresh) return;//界面已销毁
                        // On error the dialog closes, a swipe's indicator stops and the user is told.
                        // The screen and the cached data are left as they were.
                        ywLoadingDialog.dismiss();
                        if (isRefresh) {
                            homeRefresh.setRefreshing(false);
                            isRefresh = false;
                        }
                        ToastUtils.showMessageDefault(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Same unbound-view guard as in onError.
                        if (null == homeRefresh) return;//界面已销毁
                        ywLoadingDialog.dismiss();
                        // Only a Gson syntax failure is caught; it is routed to onError, which
                        // shows the network toast.
                        try {
                            init_view_data(response);
                        } catch (JsonSyntaxException e) {
                            //不是JSON的应答（如网关错误页）按网络异常处理，也不缓存
                            onError(null, e, id);
                            // Skips caching so the next onCreateView keeps the last reply that
                            // parsed.
                            return;
                        }
                        // The raw response is cached once it parses, whatever its code. The next
                        // onCreateView redraws from it.
                        ShareUtil.putString(mContext, "home_data", response);
                    }
                });
    }

    /**
     * Used both for fresh replies and for the cached string in onCreateView. Only code 100000
     * updates the screen; any other code shows the server message, and both paths stop a pending
     * refresh spinner.
     */
    private void init_view_data(String response) {
        Log.e("首页", response);
        Gson gson = new Gson();
        IndexBean indexBean = gson.fromJson(response, IndexBean.class);
        if (indexBean.getCode() == 100000) {
            IndexBean.DataBean data = indexBean.getData();
            //首页banner
            List<IndexBean.DataBean.BannerInfoListBean> bannerInfoList = data.getBannerInfoList();
            //中间banner
            List<IndexBean.DataBean.BannerMiddleListBean> bannerMiddleList = data.getBannerMiddleList();
            // Clearing first means a refresh replaces the banner images instead of appending to
            // the previous set.
            topImages.clear();
            bottomImages.clear();
            for (IndexBean.DataBean.BannerInfoListBean bannerInfoListBean : bannerInfoList) {
                topImages.add(bannerInfoListBean.getImageId());
            }
            for (IndexBean.DataBean.BannerMiddleListBean bannerMiddleListBean : bannerMiddleList) {
                bottomImages.add(bannerMiddleListBean.getImageId());
            }
            //动态
            dynamicList = data.getDynamicList();
            //首页数据统计
            IndexBean.DataBean.HomeCountsBean homeCounts = data.getHomeCounts();
            //附近机构
            List<IndexBean.DataBean.CampusListBean> campusList = data.getCampusList();
            //推荐商品
            List<IndexBean.DataBean.TbGoodsListBean> tbGoodsList = data.getTbGoodsList();
            // A null campus or goods list leaves the previous rows on screen.
            if (campusList != null) {
                setCampusList(campusList);
            }
            if (tbGoodsList != null) {
                setGoodsList(tbGoodsList);
            }
            // Counters are written before the banners restart and the news strip is rebuilt.
            setCount(homeCounts);
            setBottomBanner();
            setTopBanner();
            setDynamic(dynamicList);
            if (isRefresh) {
                homeRefresh.setRefreshing(false);
                isRefresh = false;
            }
        } else {
            ToastUtils.showMessageDefault(indexBean.getMessage());
            if (isRefresh) {
                homeRefresh.setRefreshing(false);
                isRefresh = false;
            }
        }

    }

    /**
     * Refills the retained list rather than swapping the reference, then hands it to the adapter
     * again.
     */
    private void setGoodsList(List<IndexBean.DataBean.TbGoodsListBean> tbGoodsList) {
        mTbGoodsList.clear();
        mTbGoodsList.addAll(tbGoodsList);
        homeRecommdedGoodsAdapter.setData(mTbGoodsList);
    }

    /**
     * Filled in place so the campus click listener's position lookup reads the rows now shown.
     */
    private void setCampusList(List<IndexBean.DataBean.CampusListBean> campusList) {
        mCampusList.clear();
        mCampusList.addAll(campusList);
        homeNearbyOrgAdapter.setData(mCampusList);
    }

    /**
     * Each count gets a unit suffix; for example a campus count of 12 shows "12家" and a course
     * count of 8 shows "8门".
     */
    private void setCount(IndexBean.DataBean.HomeCountsBean homeCounts) {
        enterOrgCount.setText(String.valueOf(homeCounts.getCampusNum()) + "家");
        registeredUserCount.setText(String.valueOf(homeCounts.getUserNum()) + "人");
        allCoursesCount.setText(String.valueOf(homeCounts.getCoursesNum() + "门"));
        categoryOfGoodsCount.setText(String.valueOf(homeCounts.getGoodsNum() + "种"));

    }

    /**
     * Inflates one filpper_view row per string; an empty list leaves the flipper with no rows.
     */
    private void setDynamic(List<String> dynamicList) {
        filpper.removeAllViews();//刷新时换掉上次的动态，不叠加
        for (int i = 0; i < dynamicList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.filpper_view, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            String content = dynamicList.get(i);
            tv_content.setText(content);
            filpper.addView(view);
            filpper.startFlipping();
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Uses the application context so the client does not hold this fragment's activity.
        mLocationClient = new AMapLocationClient(MyApplication.getApplicationCotext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only error code 0 updates the coordinates and street and triggers a request.
                // Failures close the loading dialog and are logged, so no home request follows them.
                if (aMapLocation.getErrorCode() == 0) {
                    mLatitude = aMapLocation.getLatitude();

                    mLongitude = aMapLocation.getLongitude();
                    // The text shows the street, while the full address is kept for
                    // SelectLocationActivity.
                    homeSelectorLocation.setText(aMapLocation.getStreet());
                    address = aMapLocation.getAddress();
                    // Each fix reported with error code 0 sends its own home request with the new
                    // coordinates.
                    initData();
                    Log.e("onLocationChanged", "getLatitude :" + aMapLocation.getLatitude() + "getLongitude :" + aMapLocation.getLongitude());
                } else {
                    ywLoadingDialog.dismiss();
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        });
        // Options are applied by GaoDeLocationUtils; this method only creates the client and
        // attaches the listener.
        GaoDeLocationUtils.initAMapLocationClientOption(mLocationClient);
    }

    /**
     * Views are bound before the cache is read because init_view_data writes into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        String home_data = ShareUtil.getString(mContext, "home_data");
        if (!TextUtils.isEmpty(home_data)) {
            // isRefresh is false here, so the cached draw leaves the refresh spinner untouched.
            init_view_data(home_data);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view; the network callbacks check for this before touching any of
        // them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位
        if (mLocationClient != null) {
            // The client outlives the view and is released only when the fragment itself is
            // destroyed.
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_cours:
                //跳转到搜索课程页面
                Intent courseSearch = new Intent(mContext, SearchCourseActivity.class);
                // Course search and organization search open the same activity and differ only in
                // this type, 1 or 2.
                courseSearch.putExtra("type", 1);
                courseSearch.putExtra("mLatitude", String.valueOf(mLatitude));
                courseSearch.putExtra("mLongitude", String.valueOf(mLongitude));
                startActivity(courseSearch);
                break;
            case R.id.ll_search_organization:
                //跳转到搜索机构页面
                Intent organizationSearch = new Intent(mContext, SearchCourseActivity.class);
                organizationSearch.putExtra("type", 2);
                organizationSearch.putExtra("mLatitude", String.valueOf(mLatitude));
                organizationSearch.putExtra("mLongitude", String.valueOf(mLongitude));
                startActivity(organizationSearch);
                break;
            case R.id.ll_mall:
                //跳转到商场
                MainActivity.mainActivity.setttingFragment(R.id.rb_mall);
                break;
            case R.id.ll_share_money:
                //跳转到分享赚钱
                gotoActivity(ShareMoneyActivity.class, false);
                break;
            case R.id.home_selector_location:
                //跳转到首页选择定位
                Intent intent = new Intent(mContext, SelectLocationActivity.class);
                // address is null until the first successful fix.
                intent.putExtra("address", address);
                intent.putExtra("mLatitude", String.valueOf(mLatitude));
                intent.putExtra("mLongitude", String.valueOf(mLongitude));
                startActivity(intent);
                break;
            case R.id.home_message_icon:
                //跳转到消息列表
                gotoActivity(SystemMeassgeActivity.class, false);
                break;
            case R.id.home_live:
                //跳转到直播
                gotoActivity(LiveListActivity.class, false);
                break;
        }
    }

    /**
     * Hides the keyboard only when the input method is active and the activity has a focused view
     * with a window token, so a search with nothing focused does nothing.
     */
    private void hintKb() {
        //隐藏软件盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()
                && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resumes the motion that onStop paused; this relies on the views being bound at this
        // point.
        topBanner.startAutoPlay();
        bottomBanner.startAutoPlay();
        filpper.startFlipping();
        Log.e("周期", "onStart");

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the banners and flipper while the screen is not visible.
        topBanner.stopAutoPlay();
        bottomBanner.stopAutoPlay();
        filpper.stopFlipping();
        Log.e("周期", "onStop");
    }
}
