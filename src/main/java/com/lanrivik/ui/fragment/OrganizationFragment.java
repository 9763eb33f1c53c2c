/*
 * Shows a paged list of campuses fetched from the server, sorted by a chosen mode, optionally
 * filtered by an interest label, and sent the device's coordinates. A successful location fix, a
 * pull-down, a pull-up, a sort choice or a returned label each set the shared fields page, type,
 * isRefresh, isUpLoad and lableType, then call initData. The response goes through init_view_data,
 * which either replaces or appends to the list the adapter holds. Each parsed response is also
 * cached and replayed in onCreateView before any request returns. Item callbacks open the detail
 * screen, a call confirmation popup, or a chat after the server returns a chat target.
 */
package com.lanrivik.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lanrivik.adapter.OrganizationAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.model.net.bean.IndexOrgBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.InterestLabelActivity;
import com.lanrivik.ui.activity.home.OrganizationDetailsActivity;
import com.lanrivik.ui.activity.org.OrgSearchActivity;
import com.lanrivik.utils.GaoDeLocationUtils;
import com.lanrivik.utils.PermisionUtils;
import com.lanrivik.utils.ShareUtil;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;
import com.lanrivik.widget.view.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for pull-down refresh, pull-up loading and clicks, including clicks on the
 * items of the ranking popup.
 */
public class OrganizationFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener, View.OnClickListener, SwipeRefreshLayout.OnPullUpRefreshListener {

    @BindView(R.id.org_recyclerview)
    RecyclerView orgRecyclerview;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.org_refresh)
    SwipeRefreshLayout orgRefresh;
    @BindView(R.id.et_search_course)
    EditText etSearchCourse;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @BindView(R.id.ll_tab)
    RelativeLayout llTab;

    Unbinder unbinder;

    private OrganizationAdapter organizationAdapter;
    /**
     * One-based page number sent as pageNum. Pull-up raises it, and refresh, sort change or label
     * change reset it to 1. loadFailed lowers it again after a failed pull-up, so from page 3 a
     * pull-up asks for 4 and a failure leaves it at 3.
     */
    private int page = 1;
    /**
     * Sort mode sent as "type": 1 rank, 2 favourable comment, 3 popularity, 4 distance, as set by
     * the popup cases in onClick.
     */
    private int type = 1;
    //是否是真正的刷新
    private boolean isRefresh = true;
    //是否是真正的加载
    private boolean isUpLoad = false;
    private YWLoadingDialog loading;
    /**
     * Ranking popup that showRankingPop builds anew on each open; the sort cases in onClick
     * dismiss it, and they can only be clicked inside it.
     */
    private PopupWindow popWindow;
    //创建地址变量的获取
    private AMapLocationClient mLocationClient = null;
    /**
     * Stays 0 until the first successful location fix; it is sent both to the list request and to
     * the search screen.
     */
    private double mLatitude;
    private double mLongitude;
    //传入类型数据
    private String strLable;
    /**
     * The same list instance is handed to the adapter, so the item click callbacks index into it
     * by adapter position.
     */
    private List<IndexOrgBean.DataBean.CampusListBean> mCampusDtoList = new ArrayList<>();

    private final int REQUEST_CODE = 1;
    /**
     * onActivityResult takes a label only when the result code equals this value and the request
     * code equals REQUEST_CODE.
     */
    private final int RESULT_CODE = 101;
    /**
     * While 0, no classificationId is sent. It becomes 1 once a label comes back, and nothing here
     * sets it back to 0.
     */
    private int lableType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organization;
    }

    @Override
    protected void initListener() {
        tvRanking.setOnClickListener(this);
        tvCategory.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Only the keyboard's search action is handled and consumed. Other actions return false so
        // the default handling runs. Empty input only shows a toast, and the coordinates go out as
        // strings, "0.0" before any fix.
        etSearchCourse.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    String className = etSearchCourse.getText().toString().trim();
                    if (TextUtils.isEmpty(className)) {
                        ToastUtils.showMessageDefault("请输入您感兴趣的机构");
                    } else {
                        Intent intent = new Intent(mContext, OrgSearchActivity.class);
                        intent.putExtra("className", className);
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
    }

    @Override
    protected void initialized() {
        // The list request is not started here: it waits for the location callback. Without the
        // permission or a fix, only cached data shows until the user pulls to refresh.
        initTitle();
        loading = new YWLoadingDialog(mContext, "loading");
        initRefresh();
        /**
         * 获得经度纬度
         */
        //权限请求
        PermisionUtils.newInstance().checkLocationPermission(mContext
                , new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        initLocation();
                    }
                });
        orgRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        organizationAdapter = new OrganizationAdapter(mContext);
        organizationAdapter.setData(mCampusDtoList);
        orgRecyclerview.setAdapter(organizationAdapter);
        organizationAdapter.setItemOnClickListener(new OrganizationAdapter.ItemOnClickListner() {
            @Override
            public void ItemOnClick(int position) {
                Intent intent = new Intent(mContext, OrganizationDetailsActivity.class);
                // Both values are read by position from mCampusDtoList. campusId travels as a
                // string and identification as an int.
                int campusId = mCampusDtoList.get(position).getCampusId();
                int identification = mCampusDtoList.get(position).getIdentification();
                intent.putExtra("campusId", String.valueOf(campusId));
                intent.putExtra("identification", identification);
                startActivity(intent);
            }
        });
        //电话点击事件
        organizationAdapter.setItemCallOnClickListener(new OrganizationAdapter.ItemCallOnClickListener() {
            @Override
            public void call(final String campusServiceMobile) {
                //手机号码
                PermisionUtils.newInstance()
                        .checkCallPhonePermission(
                                mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                                    @Override
                                    public void permissionGranted() {
                                        showPhonePop(campusServiceMobile);
                                    }
                                });

            }
        });
        //IM点击事件
        organizationAdapter.setItemImOnClickListener(new OrganizationAdapter.ItemImOnClickListener() {
            @Override
            public void chat(int id, int identification) {
                //请求网络获取唯一值
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后进行咨询");
                    return;
                }
                if (identification == 0) {
                    ToastUtils.showMessageDefault("该机构暂无客服");
                } else {
                    initIm(id);
                }

            }
        });

    }

    /**
     * Posts role 2 and the campus id. On code 100000 it reads the service user's id and app key
     * and opens ChatActivity with them; any other code shows the server's message. A network
     * failure gives no feedback because onError is empty.
     */
    private void initIm(final int id) {
        JSONObject object = new JSONObject();
        try {
            object.put("role", 2);
            object.put("campusId", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/Customer/getConsultation.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("获取聊天Id", response);
                Gson gson = new Gson();
                GetConsultationBean getConsultationBean = gson.fromJson(response, GetConsultationBean.class);
                if (getConsultationBean.getCode() == 100000) {
                    GetConsultationBean.DataBean data = getConsultationBean.getData();
                    int userId = data.getCustomerServiceRelationship().getUserId();
                    String appKey = data.getAppKey();
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("targetId", String.valueOf(userId));
                    intent.putExtra("targetAppKey", appKey);
                    startActivity(intent);
                } else {
                    ToastUtils.showMessageDefault(getConsultationBean.getMessage());
                }
            }
        });
    }

    //点击电话显示的弹出
    private void showPhonePop(final String campusServiceMobile) {
        // A local CustomPopWindow that shadows the popWindow field, so the ranking popup is
        // untouched.
        final CustomPopWindow popWindow = new CustomPopWindow(getActivity());
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_call, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText(campusServiceMobile);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限请求
                PermisionUtils.newInstance()
                        .checkCallPhonePermission(mContext,
                                new PermisionUtils.OnPermissionGrantedLintener() {
                                    @Override
                                    public void permissionGranted() {
                                        popWindow.dismiss();
                                        callPhone(campusServiceMobile);
                                    }
                                });
            }
        });
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        // With a background set plus focusable and outside-touchable, a touch outside the popup or
        // the back key closes it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        // ivBack is hidden but still supplies the window for the popup, which is centred on
        // screen.
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }

    //拨打电话
    private void callPhone(String campusServiceMobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials without the dialer's confirmation, which is why the call-phone
        // permission is checked before this runs.
        intent.setData(Uri.parse("tel:" + campusServiceMobile));
        startActivity(intent);
    }

    private void initTitle() {
        ivBack.setVisibility(View.GONE);
        tvTitlebarTitle.setText(getResources().getString(R.string.organization));
    }

    private void initLocation() {
        // The application context keeps the location client from holding the fragment's activity.
        mLocationClient = new AMapLocationClient(MyApplication.getApplicationCotext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An error code of 0 means the fix succeeded. Each such fix stores the coordinates
                // and reloads the list with the current flags.
                if (aMapLocation.getErrorCode() == 0) {
                    mLatitude = aMapLocation.getLatitude();
                    mLongitude = aMapLocation.getLongitude();
                    //获取到定位到数据
                    initData();
                    Log.e("AmapError", "getLatitude :" + aMapLocation.getLatitude()
                            + "getLongitude :" + aMapLocation.getLongitude());
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }

            }
        });
        GaoDeLocationUtils.initAMapLocationClientOption(mLocationClient);
    }


    /**
     * Every field is sent as a string with a page size of 10. For example, with distance sort,
     * page 2 and a label, the body is
     * {"type":"4","classificationId":label,"pageSize":"10","pageNum":"2","campusLongitude":…,"campusLatitude":…}.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", String.valueOf(type));
            if (lableType != 0) {
                object.put("classificationId", strLable);
            }
            object.put("pageSize", String.valueOf(10));
            object.put("pageNum", String.valueOf(page));
            object.put("campusLongitude", String.valueOf(mLongitude));
            object.put("campusLatitude", String.valueOf(mLatitude));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/home/getCampusHome.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // ButterKnife's unbind sets bound views to null, so a reply arriving after
                // onDestroyView returns here without touching the UI.
                if (null == orgRefresh) return;//界面已销毁
                loading.dismiss();
                loadFailed(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                if (null == orgRefresh) return;//界面已销毁
                Log.e("机构首页服务器数据", response);
                //数据解析：
                try {
                    init_view_data(response);
                } catch (JsonSyntaxException e) {
                    //不是JSON的应答（如网关错误页）按网络异常处理，也不缓存
                    onError(null, e, id);
                    return;
                }
                //保存机构的数据
                ShareUtil.putString(mContext, "org_data", response);
            }
        });
    }

    /**
     * Stops both indicators and rolls back the page only for a pull-up, so the next pull-up asks
     * for the same page again. It then clears both flags so the next response needs a fresh
     * trigger.
     */
    private void loadFailed(String message) {
        orgRefresh.setRefreshing(false);
        orgRefresh.setPullUpRefreshing(false);
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        ToastUtils.showMessageDefault(message);
    }

    /**
     * Serves both the cached replay and live responses. Code 100000 counts as success. With
     * isRefresh set the list is replaced, and with isUpLoad set it is appended. If neither flag is
     * set, the parsed data leaves the list unchanged. Any other code goes to loadFailed with the
     * server's message.
     */
    private void init_view_data(String response) {
        Log.e("机构首页", response);
        Gson gson = new Gson();
        final IndexOrgBean indexOrgBean = gson.fromJson(response, IndexOrgBean.class);
        if (indexOrgBean.getCode() == 100000) {
            List<IndexOrgBean.DataBean.CampusListBean> campusDtoList =
                    indexOrgBean.getData().getCampusList();
            if (isRefresh) {
                mCampusDtoList.clear();
                mCampusDtoList.addAll(campusDtoList);
                organizationAdapter.setData(mCampusDtoList);
                orgRefresh.setRefreshing(false);
                isRefresh = false;
            } else if (isUpLoad) {
                // An empty page only shows a toast. page is not rolled back here, so it keeps the
                // number just requested.
                if (campusDtoList.size() <= 0) {
                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                } else {
                    mCampusDtoList.addAll(campusDtoList);
                    organizationAdapter.setData(mCampusDtoList);
                }
                isUpLoad = false;
                orgRefresh.setPullUpRefreshing(false);
            }
        } else {
            loadFailed(indexOrgBean.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the cache replay, because init_view_data touches orgRefresh.
        unbinder = ButterKnife.bind(this, rootView);
        //缓存机构的数据
        String home_data = ShareUtil.getString(mContext, "org_data");
        if (!TextUtils.isEmpty(home_data)) {
            init_view_data(home_data);
            isRefresh = true;//缓存只是先显示，首次请求的结果仍要替换它
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is what the null checks in the request callbacks
        // test for.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位
        if (mLocationClient != null) {
            // The client exists only once location permission was granted, hence the null check.
            // It lives until onDestroy rather than onDestroyView.
            mLocationClient.onDestroy();
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        //mode 属性是为了设置下拉刷新/上拉加载
        orgRefresh.setMode(SwipeRefresh.Mode.BOTH);
        //设置下拉刷新的监听
        orgRefresh.setOnRefreshListener(this);
        //设置上拉加载的监听
        orgRefresh.setOnPullUpRefreshListener(this);
        //设置颜色
        orgRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts at page 1 and marks the next response as a replacement.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // The page is raised before the request, and loadFailed lowers it again if the request
        // fails.
        page++;
        isUpLoad = true;
        initData();
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar controls and the ranking popup items. Each sort case dismisses the
        // popup, sets type, resets to page 1 in replace mode, reloads, and puts the chosen mode's
        // name on the ranking button.
        switch (v.getId()) {
            case R.id.tv_category:
                //类型
                Intent intent = new Intent(mContext, InterestLabelActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_ranking:
                //弹出模式选择框
                showRankingPop();
                break;
            case R.id.tv_rank:
                //排名
                popWindow.dismiss();
                type = 1;
                page = 1;
                isRefresh = true;
                initData();
                tvRanking.setText(getString(R.string.ranking));
                break;
            case R.id.tv_favourable_comment:
                popWindow.dismiss();
                type = 2;
                page = 1;
                isRefresh = true;
                initData();
                tvRanking.setText(getString(R.string.favourable_comment));
                break;
            case R.id.tv_popularity:
                popWindow.dismiss();
                type = 3;
                page = 1;
                isRefresh = true;
                initData();
                tvRanking.setText(getString(R.string.popularity));
                break;
            case R.id.tv_distance:
                popWindow.dismiss();
                type = 4;
                page = 1;
                isRefresh = true;
                initData();
                tvRanking.setText(getString(R.string.distance));
                break;
            case R.id.iv_search:
                // Opening the search box swaps the search icon for the cancel button, and
                // cancelling swaps them back.
                expand();
                tvCancel.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                reduce();
                tvCancel.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 展开
     */
    private void expand() {
        // Widens the search box to 220 dp and animates the change.
        etSearchCourse.setHint("请输入您感兴趣的机构");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llSearch.getLayoutParams();
        // 设置layout的新宽度
        layoutParams.width = dip2px(220);
        llSearch.setLayoutParams(layoutParams);
        // 动画开始
        beginDelayedTransition(llSearch);
    }

    /**
     * 收起
     */
    private void reduce() {
        // Clears the text and shrinks the box to 0 px, which hides it.
        etSearchCourse.setHint("请输入您感兴趣的机构");
        etSearchCourse.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llSearch.getLayoutParams();
        // 设置layout的新宽度
        layoutParams.width = dip2px(0);
        llSearch.setLayoutParams(layoutParams);
        // 动画开始
        beginDelayedTransition(llSearch);
    }

    /**
     * A 300 ms AutoTransition animates the size change of the given layout and its children on the
     * next layout pass.
     */
    void beginDelayedTransition(ViewGroup view) {
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(300);
        TransitionManager.beginDelayedTransition(view, autoTransition);
    }

    //点击排名后选择模式的弹出模式
    private void showRankingPop() {
        // Registers this fragment as the click listener for all four items, so their ids land in
        // onClick.
        popWindow = new PopupWindow(getActivity());
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_ranking, null);
        TextView tv_rank = contentView.findViewById(R.id.tv_rank);
        TextView tv_favourable_comment = contentView.findViewById(R.id.tv_favourable_comment);
        TextView tv_popularity = contentView.findViewById(R.id.tv_popularity);
        TextView tv_distance = contentView.findViewById(R.id.tv_distance);
        tv_rank.setOnClickListener(this);
        tv_favourable_comment.setOnClickListener(this);
        tv_popularity.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        popWindow.setContentView(contentView);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        //在指定控件的下面弹出，也就是view是指定控件
        popWindow.showAsDropDown(llTab);
    }

    //获得传回的标签
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result only counts when both codes match and an Intent is present. The label then
        // becomes classificationId, and the list reloads from page 1 in replace mode.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE && data != null) {
            strLable = data.getStringExtra("strLable");
            Log.e("strlable", strLable);
            lableType = 1;
            page = 1;
            isRefresh = true;
            initData();
        }
    }


    private int dip2px(float dpVale) {
        float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to nearest. At density 3.0, 220 dp gives
        // 660.5, stored as 660, and 0 dp gives 0.
        return (int) (dpVale * scale + 0.5f);
    }

    private void hintKb() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and the activity has a focused
        // view with a window token.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().
                                getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
