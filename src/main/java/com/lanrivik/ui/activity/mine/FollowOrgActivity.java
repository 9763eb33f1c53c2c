/*
 * Shows a paged, pull-to-refresh list of followed organisations for a logged-in user, ordered by a
 * request that carries the device position. initialized asks for location permission, and once it
 * is granted initLocation shows a loading dialog and requests a fix; the location callback then
 * calls initData. initData posts the page number and coordinates and merges the reply into
 * folowOrgList, which the adapter shares. The isRefresh and isUpLoad flags tell the reply whether
 * to replace or append. Rows can open a detail screen, start a customer-service chat through
 * initIm, or offer a phone call through a popup.
 */
package com.lanrivik.ui.activity.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lanrivik.MyApplication;
import com.lanrivik.R;
import com.lanrivik.adapter.FollowOrgAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.FollowOrgBean;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.activity.home.OrganizationDetailsActivity;
import com.lanrivik.utils.GaoDeLocationUtils;
import com.lanrivik.utils.PermisionUtils;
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
 * 关注的机构
 *
 */
public class FollowOrgActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefresh.OnRefreshListener,
        SwipeRefreshLayout.OnPullUpRefreshListener
{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    @BindView(R.id.follow_org_recyclerView)
    RecyclerView followOrgRecyclerView;
    @BindView(R.id.follow_org_refresh)
    SwipeRefreshLayout followOrgRefresh;

    /**
     * Created only in initialized, and only when the user has a token.
     */
    private FollowOrgAdapter followOrgAdapter;
    /**
     * Shown by initLocation and dismissed by either initData callback, so one dialog spans the
     * location fix and the first list request.
     */
    private YWLoadingDialog loading;
    /**
     * Stay 0.0 until a successful fix arrives; a failed fix still triggers initData with whatever
     * values they hold.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * One-based page number sent as pageNum; onPullUpRefresh increments it and loadFailed steps it
     * back if an append fails.
     */
    private int page = 1;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    /**
     * Starts true so the first reply after the location fix replaces the list rather than
     * appending.
     */
    private boolean isRefresh = true;
    /**
     * Set by onPullUpRefresh and cleared once an append reply or failure is handled.
     */
    private boolean isUpLoad = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_org;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // Without a token none of the setup below runs, so no list, listeners or location request
        // exist for the session.
        if (!TextUtils.isEmpty(getMyAppUser().getToken())) {
                loading = new YWLoadingDialog(mContext, "loading");
                // The list request is only started from the location path, so the first load
                // depends on this permission being granted.
                PermisionUtils.newInstance().checkLocationPermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        initLocation();
                    }
                });
                initRefresh();
                initTitle(getResources().getString(R.string.title_follow_org),0);
                followOrgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                followOrgAdapter = new FollowOrgAdapter(mContext);
                followOrgAdapter.setPhoneOnClickListener(new FollowOrgAdapter.PhoneOnClickListener() {
                    @Override
                    public void phoneClick(String campusServiceMobile) {
                        showPhonePop(campusServiceMobile);
                    }
                });
                // The adapter receives the same ArrayList instance that initData later clears and
                // fills, so it sees every change to folowOrgList.
                followOrgAdapter.setData(folowOrgList);
                followOrgRecyclerView.setAdapter(followOrgAdapter);
                followOrgAdapter.setItemOnClickListener(new FollowOrgAdapter.ItemOnClickListener() {
                    @Override
                    public void itemOnClick(int position) {
                        Intent intent = new Intent(mContext, OrganizationDetailsActivity.class);
                        // position indexes folowOrgList directly, so it must match the adapter's
                        // row order. campusId travels as a String extra while identification stays
                        // an int.
                        int campusId = folowOrgList.get(position).getCampusId();
                        int identification = folowOrgList.get(position).getIdentification();
                        intent.putExtra("campusId", String.valueOf(campusId));
                        intent.putExtra("identification",identification);
                        startActivity(intent);
                    }
                });
            followOrgAdapter.setImOnClickListener(new FollowOrgAdapter.ImOnClickListener() {
                @Override
                public void imOnClick(int campusId, int identification) {
                    // An identification of 0 only shows a toast; any other value starts the chat
                    // lookup for that campus.
                    if(identification==0)
                    {
                        ToastUtils.showMessageDefault("该机构暂无客服");
                    }else {
                        initIm(campusId);
                    }
                }
            });
        }
    }

    /**
     * Asks the server for the chat partner of a campus, then opens ChatActivity with the returned
     * user id as a string and the returned app key.
     */
    private void initIm(int campusId) {

        JSONObject object = new JSONObject();


        try {

            object.put("role", 2);
            object.put("campusId", campusId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request carries no token header, unlike the list request.
        OkHttpUtils
                .postString()
                .url("https://server.sharing.example/app/webappapi/Customer/getConsultation.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取聊天Id", response);
                        Gson gson = new Gson();
                        GetConsultationBean getConsultationBean = gson.fromJson(response, GetConsultationBean.class);
                        // A code of 100000 leads to reading
                        // data.customerServiceRelationship.userId and the app key; any other code
                        // shows the server's message.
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

    /**
     * Builds a full-width popup showing the number, with cancel and confirm actions, centred over
     * the window through the ivBack anchor.
     */
    private void showPhonePop(final String campusServiceMobile)
    {

        final CustomPopWindow popWindow = new CustomPopWindow(this);
        //加载控件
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
                // The call permission is checked only when the user confirms. The popup is
                // dismissed and the call placed only after the permission is granted.
                PermisionUtils.newInstance().checkCallPhonePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        popWindow.dismiss();
                        callPhone(campusServiceMobile);
                    }
                });
            }
        });
        //设置 contentView view对象
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        /**
         * pop的消失背景
         */
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);

        popWindow.showAtLocation(ivBack, Gravity.CENTER,
                0, 0);
    }

    /**
     * ACTION_CALL places the call directly with a tel: URI, for example "tel:12345", which is why
     * the call-phone permission is checked first.
     */
    private void callPhone(String campusServiceMobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + campusServiceMobile));
        startActivity(intent);
    }

    /**
     * Shared with the adapter and read by the item click listener; initData is the only code that
     * changes it.
     */
    private ArrayList<FollowOrgBean.DataBean.CampusDtoListBean> folowOrgList = new ArrayList<>();

    /**
     * Posts one page of followed organisations. Every field is sent as a string, for example page
     * 2 becomes {"pageNum":"2","pageSize":"10",...}, and the coordinates come from the last
     * location callback.
     */
    private void initData() {

        JSONObject object = new JSONObject();


        try {

            object.put("pageNum", String.valueOf(page));
            object.put("pageSize", String.valueOf(10));
            object.put("campusLongitude", String.valueOf(mLongitude));
            object.put("campusLatitude", String.valueOf(mLatitude));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.sharing.example/app/webappapi/campus/campusFollowList.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure closes the dialog and goes through loadFailed, which
                        // resets both refresh indicators and flags.
                        loading.dismiss();
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注的机构列表", response);
                        loading.dismiss();
                        Gson gson = new Gson();
                        FollowOrgBean followOrgBean = gson.fromJson(response, FollowOrgBean.class);
                        if (followOrgBean.getCode() == 100000) {

                            List<FollowOrgBean.DataBean.CampusDtoListBean> campusDtoList = followOrgBean.getData().getCampusDtoList();
                            // isRefresh is checked before isUpLoad, so a reply to a refresh
                            // replaces the list even when an append is also pending.
                            if (isRefresh) {
                                folowOrgList.clear();
                                folowOrgList.addAll(campusDtoList);
                                followOrgAdapter.setData(folowOrgList);
                                followOrgRefresh.setRefreshing(false);
                                isRefresh = false;
                                // The placeholder view is shown only when a refresh returns an
                                // empty list, and hidden otherwise.
                                if (folowOrgList.size() == 0) {
                                    llBitmap.setVisibility(View.VISIBLE);
                                } else {
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else if (isUpLoad) {
                                // An empty page on pull-up only shows a "no more data" toast; page
                                // keeps its incremented value in that case.
                                if (campusDtoList.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    folowOrgList.addAll(campusDtoList);
                                    followOrgAdapter.setData(folowOrgList);
                                }
                                isUpLoad = false;
                                followOrgRefresh.setPullUpRefreshing(false);
                            }


                        } else {
                            // A non-100000 code is treated like a network failure and shows the
                            // server's message.
                            loadFailed(followOrgBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Rolls back a failed append. For example, page 2 becomes 3 on pull-up, the request fails, and
     * page returns to 2 so the next pull-up asks for page 3 again. Both flags are cleared
     * afterward.
     */
    private void loadFailed(String message) {
        followOrgRefresh.setRefreshing(false);
        followOrgRefresh.setPullUpRefreshing(false);
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        ToastUtils.showMessageDefault(message);
    }
    /**
     * Creates a location client on the application context and registers the callback that fetches
     * the list. GaoDeLocationUtils then applies the client options.
     */
    private void initLocation()
    {
        loading.show();
        //初始化定位
        mLocationClient = new AMapLocationClient(MyApplication.getApplicationCotext());
        //设置定位回调监听

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An error code of 0 stores the coordinates before initData, so the request body
                // includes this fix.
                if (aMapLocation.getErrorCode() == 0) {
                    mLatitude = aMapLocation.getLatitude();
                    mLongitude = aMapLocation.getLongitude();
                    initData();
                    Log.e("AmapError", "getLatitude :" + aMapLocation.getLatitude()
                            + "getLongitude :" + aMapLocation.getLongitude());
                }
                else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    // the followed list loads without a position (distances unknown); its answer closes the loading dialog
                    initData();
                }
            }
        });
        //初始化AMapLocationClientOption对象
        //设置定位参数
        GaoDeLocationUtils.initAMapLocationClientOption(mLocationClient);
    }



    /**
     * Only the back view is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;

            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        // Mode BOTH enables both the pull-down refresh (onRefresh) and the pull-up load
        // (onPullUpRefresh).
        followOrgRefresh.setMode(SwipeRefresh.Mode.BOTH);
        followOrgRefresh.setOnRefreshListener(this);
        //设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，因为都是int值容易搞混
        followOrgRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        followOrgRefresh.setOnPullUpRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // Resetting to page 1 and setting isRefresh makes the reply replace the whole list.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // The page is advanced before the request, so loadFailed must undo it if the append fails.
        page = page + 1;
        isUpLoad = true;
        initData();


    }
}
