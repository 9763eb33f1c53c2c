/*
 * Shows a paged list of organizations that match a name passed in the starting intent, and lets
 * the user call, chat with or open each one. initialized reads the search name and coordinates,
 * sets up the refresh layout, requests the first page and connects the adapter's three row
 * callbacks. The page counter and the isRefresh/isUpLoad flags are shared by the refresh
 * callbacks, the SearchOrg response handler and loadFailed, and they decide whether a response
 * replaces or extends mData. Phone calls go through a permission check and a confirmation popup.
 * Chat first asks the server for the organization's customer-service account.
 */
package com.lanrivik.ui.activity.org;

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

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.OrganizationSearchAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.model.net.bean.OrgSearchBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.activity.home.OrganizationDetailsActivity;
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
 * 机构搜索
 */

public class OrgSearchActivity extends BaseActivity implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener,View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_org_reyclerview)
    RecyclerView searchOrgReyclerview;
    @BindView(R.id.search_org_refreshLayout)
    SwipeRefreshLayout searchOrgRefreshLayout;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    /**
     * Starts true so the first response, from the request fired in initialized, is handled as a
     * full reload that clears mData and updates the empty view.
     */
    private boolean isRefresh = true;
    /**
     * Set only by onPullUpRefresh; if a successful response arrives while both flags are false,
     * the handler changes nothing.
     */
    private boolean isUpLoad = false;
    /**
     * 1-based page sent as pageNum; it is increased before a load-more request and decreased again
     * by loadFailed if that request fails.
     */
    private int page = 1;
    /**
     * The adapter is given this same list, and row clicks index into it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    private List<OrgSearchBean.DataBean> mData = new ArrayList<>();
    private OrganizationSearchAdapter organizationAdapter;
    /**
     * Search term and coordinate strings from the intent; String.valueOf in SearchOrg sends a
     * missing coordinate as the text "null".
     */
    private String className;
    private String mLatitude;
    private String mLongitude;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchorgan;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle("机构", 0);
        className = getIntent().getStringExtra("className");
        mLatitude = getIntent().getStringExtra("mLatitude");
        mLongitude = getIntent().getStringExtra("mLongitude");
        initRefresh();
        SearchOrg();
        searchOrgReyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        organizationAdapter = new OrganizationSearchAdapter(mContext);
        organizationAdapter.setData(mData);
        searchOrgReyclerview.setAdapter(organizationAdapter);
        // The permission check runs before the popup is shown, and the popup's confirm button
        // checks again before dialing.
        organizationAdapter.setItemCallOnClickListener(new OrganizationSearchAdapter.ItemCallOnClickListener() {
            @Override
            public void call(final String campusServiceMobile) {
                PermisionUtils.newInstance().checkCallPhonePermission(mContext,new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        showPhonePop(campusServiceMobile);
                    }
                });

            }
        });
        organizationAdapter.setItemImOnClickListener(new OrganizationSearchAdapter.ItemImOnClickListener() {
            @Override
            public void chat(int campusId,int identification) {
                // Chat is refused with a message when there is no login token, or when
                // identification is 0, which this code treats as "no customer service"; otherwise
                // the consultation lookup runs.
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())){
                    ToastUtils.showMessageDefault("请登录后进行咨询");
                }else if (identification==0){
                    ToastUtils.showMessageDefault("该机构暂无客服");
                }else {
                    initIm(campusId);
                }

            }

        });
        organizationAdapter.setItemOnClickListener(new OrganizationSearchAdapter.ItemOnClickListner() {
            @Override
            public void ItemOnClick(int position) {
                // campusId is sent as a String extra and identification as an int extra, so the
                // details screen must read them with matching types.
                Intent intent = new Intent(mContext, OrganizationDetailsActivity.class);
                int campusId = mData.get(position).getCampusId();
                int identification = mData.get(position).getIdentification();
                intent.putExtra("campusId", String.valueOf(campusId));
                intent.putExtra("identification", identification);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts role 2 and the campus id, then opens ChatActivity with the customer-service user id
     * (as a string) and app key from the reply. Network errors are ignored, and any code other
     * than 100000 shows the server message.
     */
    private void initIm(int campusId) {
        JSONObject object = new JSONObject();
        try {
            object.put("role",2);
            object.put("campusId",campusId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.example/service/webappapi/Customer/getConsultation.do")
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
                        // 100000 is the success code this file checks on both endpoints.
                        if (getConsultationBean.getCode()==100000){
                            GetConsultationBean.DataBean data = getConsultationBean.getData();
                            int userId = data.getCustomerServiceRelationship().getUserId();
                            String appKey = data.getAppKey();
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
     * Builds a confirmation popup that shows the number: cancel only dismisses, and confirm
     * re-checks the permission before dismissing and dialing.
     */
    private void showPhonePop(final String campusServiceMobile) {
        final CustomPopWindow popWindow = new CustomPopWindow(OrgSearchActivity.this);
        View root = LayoutInflater.from(mContext).inflate(R.layout.pop_call, null);
        TextView tv_cancel = root.findViewById(R.id.tv_cancel);
        TextView tv_confirm = root.findViewById(R.id.tv_confirm);
        TextView tv_phone =root.findViewById(R.id.tv_phone);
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
                PermisionUtils.newInstance().checkCallPhonePermission(mContext,new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        popWindow.dismiss();
                        callPhone(campusServiceMobile);
                    }
                });
            }
        });
        popWindow.setContentView(root);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        // A background drawable is set along with outside-touchable so a touch outside the popup
        // can dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        // ivBack is used only as the anchor view needed to attach the popup to this window; the
        // popup itself is centred.
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }
    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which needs the
     * call-phone permission that both callers check first.
     */
    private void callPhone(String campusServiceMobile){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + campusServiceMobile));
        startActivity(intent);
    }
    /**
     * Sends pageSize 10 and the current page, both as strings, plus coordinates and name. For
     * example, after two pull-ups from the first load, page is 3 and the body carries pageNum "3".
     */
    private void SearchOrg() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize",String.valueOf(10));
            object.put("pageNum", String.valueOf(page));
            object.put("campusLongitude",String.valueOf(mLongitude));
            object.put("campusLatitude",String.valueOf(mLatitude));
            object.put("campusName",className);
        }catch (JSONException e){
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.example/service/webappapi/home/campusNameList.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("机构搜索", response);
                        Gson gson = new Gson();
                        OrgSearchBean orgSearchBean = gson.fromJson(response, OrgSearchBean.class);
                        if (orgSearchBean.getCode() == 100000) {
                            List<OrgSearchBean.DataBean> data = orgSearchBean.getData();
                            // Full reload: replace the list, stop the pull-down spinner, clear the
                            // flag, and show llBitmap only when the result is empty.
                            if (isRefresh) {
                                mData.clear();
                                mData.addAll(data);
                                organizationAdapter.setData(mData);
                                searchOrgRefreshLayout.setRefreshing(false);
                                isRefresh = false;
                                if (mData.size()==0){
                                    llBitmap.setVisibility(View.VISIBLE);
                                }else {
                                    llBitmap.setVisibility(View.GONE);
                                }

                            } else if (isUpLoad) {
                                if (data.size() > 0) {
                                    mData.addAll(data);
                                    organizationAdapter.setData(mData);
                                } else {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                }
                                isUpLoad = false;
                                searchOrgRefreshLayout.setPullUpRefreshing(false);
                            }

                        } else {
                            // A non-success code is handled like a network error, but with the
                            // server's message.
                            loadFailed(orgSearchBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Undoes the page increment only for a failed load-more, so a failed pull-up from page 2 to 3
     * leaves page at 2. It then clears both flags, stops both indicators and shows the message.
     */
    private void loadFailed(String message) {
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        searchOrgRefreshLayout.setRefreshing(false);
        searchOrgRefreshLayout.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    private void initRefresh() {
        // BOTH enables pull-down (onRefresh) and pull-up (onPullUpRefresh), and this activity
        // handles both.
        searchOrgRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        searchOrgRefreshLayout.setOnRefreshListener(this);
        searchOrgRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        searchOrgRefreshLayout.setOnPullUpRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; the views above are null until this
        // has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 together with isRefresh makes the response replace the list instead
        // of appending to it.
        page = 1;
        isRefresh = true;
        SearchOrg();
    }

    @Override
    public void onPullUpRefresh() {
        // The page is increased before the request; loadFailed takes it back if the request fails.
        page++;
        isUpLoad = true;
        SearchOrg();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so it is the only case.
        switch (v.getId()) {
            case R.id.iv_back:
               defaultFinish();
                break;
        }
    }


}
