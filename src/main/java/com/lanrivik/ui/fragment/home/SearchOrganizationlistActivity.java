/*
 * Shows a paged list of campuses matching a search text passed in the launching intent, and lets
 * the user open a campus, phone it or start a chat with it. The intent's type picks one of four
 * search endpoints. initData posts the query with the current page and merges the reply into
 * mCampusDtoList, the one list that the adapter shows and that item clicks read by position.
 * Pull-down and pull-up gestures set page and either isRefresh or isUpLoad before calling
 * initData. The reply handler reads those flags to decide whether to replace or append, then
 * clears them, and loadFailed clears them on errors.
 */
package com.lanrivik.ui.fragment.home;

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
import com.lanrivik.adapter.OrganizationAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.model.net.bean.IndexOrgBean;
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

public class SearchOrganizationlistActivity extends BaseActivity implements View.OnClickListener, SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_org_refreshLayout)
    SwipeRefreshLayout searchOrgRefreshLayout;
    @BindView(R.id.search_org_reyclerview)
    RecyclerView searchOrgReyclerview;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    private OrganizationAdapter organizationAdapter;
    /**
     * Search text from the intent; it is sent as searchName, or as regionalName when type is 3.
     */
    private String className;
    /**
     * Read once from the intent, defaulting to 0 when the extra is absent; initData uses it to
     * choose both the endpoint and the shape of the request body.
     */
    private int type;
    /**
     * 1-based page number sent as pageNum. Pull-down resets it to 1, pull-up increments it, and
     * loadFailed undoes a failed increment.
     */
    private int page = 1;
    /**
     * Starts true so the first reply replaces the list and runs the empty-state check; a reply
     * that arrives while both flags are false is ignored.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    private String mLatitude;
    private String mLongitude;
    private String url;
    /**
     * Backing list shared with the adapter. The item click listener indexes into it by adapter
     * position, so it must stay in the order the adapter displays.
     */
    private List<IndexOrgBean.DataBean.CampusListBean> mCampusDtoList = new ArrayList<>();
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
        /**
         * type=0：搜索机构课程
         */
        className = getIntent().getStringExtra("className");
        type = getIntent().getIntExtra("type",0);
        mLatitude = getIntent().getStringExtra("mLatitude");
        mLongitude = getIntent().getStringExtra("mLongitude");
        initTitle(getString(R.string.search), 0);
        initRefresh();
        // Sends the first page request; isRefresh is already true, so its reply fills the list
        // from scratch.
        initData();
        searchOrgReyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        organizationAdapter = new OrganizationAdapter(mContext);
        organizationAdapter.setData(mCampusDtoList);
        searchOrgReyclerview.setAdapter(organizationAdapter);
        organizationAdapter.setItemOnClickListener(new OrganizationAdapter.ItemOnClickListner() {
            @Override
            public void ItemOnClick(int position) {
                Intent intent = new Intent(mContext, OrganizationDetailsActivity.class);
                // campusId goes out as a string extra while identification stays an int, so the
                // details screen must read each with the matching type.
                int campusId = mCampusDtoList.get(position).getCampusId();
                int identification = mCampusDtoList.get(position).getIdentification();
                intent.putExtra("campusId", String.valueOf(campusId));
                intent.putExtra("identification", identification);
                startActivity(intent);
            }
        });
        organizationAdapter.setItemCallOnClickListener(new OrganizationAdapter.ItemCallOnClickListener() {
            @Override
            public void call(String campusServiceMobile) {
                // The call-phone permission is checked before the confirmation popup is shown, and
                // checked again when the user confirms.
                PermisionUtils.newInstance().checkCallPhonePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {

                        showPhonePop(campusServiceMobile);

                    }
                });

            }
        });
        organizationAdapter.setItemImOnClickListener(new OrganizationAdapter.ItemImOnClickListener() {
            @Override
            public void chat(int campusId, int identification) {
                // Chat needs a signed-in user, so an empty token only shows a login prompt.
                // Identification 0 marks a campus with no customer service, so only a nonzero
                // identification reaches initIm.
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后进行咨询");
                } else {
                    if (identification == 0) {
                        ToastUtils.showMessageDefault("该机构暂无客服");
                    } else {

                        initIm(campusId);

                    }
                }
            }
        });
    }

    /**
     * Asks the server for a campus's customer-service contact by sending role 2 and the campus id.
     * On code 100000 it opens ChatActivity with that contact's user id as a string and the
     * returned app key; any other code shows the server's message. Unlike initData, this request
     * sends no token header.
     */
    private void initIm(int campusId) {
        JSONObject object = new JSONObject();
        try {
            object.put("role", 2);
            object.put("campusId", campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/webappapi/Customer/getConsultation.do")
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

    //显示拨号弹窗
    private void showPhonePop(String campusServiceMobile) {
        // Builds a full-width popup from pop_call that shows the number. Cancel only closes it;
        // confirm rechecks the call permission before closing it and dialing.
        CustomPopWindow popWindow = new CustomPopWindow(this);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_call, null);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_phone = inflate.findViewById(R.id.tv_phone);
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

                PermisionUtils.newInstance().checkCallPhonePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        popWindow.dismiss();
                        callPhone(campusServiceMobile);
                    }
                });
            }
        });
        popWindow.setContentView(inflate);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, a background drawable and outside touches enabled together let the popup react to
        // taps outside its content.
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        // ivBack only supplies the window to attach to; Gravity.CENTER with zero offsets places
        // the popup in the middle of the screen.
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }

    //打电话
    private void callPhone(String campusServiceMobile) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // confirm button checks the call permission first.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + campusServiceMobile));
        startActivity(intent);

    }


    /**
     * Builds and posts one page request for the current type, page and search text, then routes
     * the reply by the isRefresh and isUpLoad flags, which the caller must set first. Each type
     * value from 0 to 3 selects a different endpoint. For example, a pull-up from page 2 sends
     * pageNum 3 and, on success, appends that page's rows.
     */
    private void initData() {
        /**
         * 判断接口
         */
        if (type == 0){
            url = "https://server.example/webappapi/campus/searchCampusClassList.do";
        }else if (type==1){
            url = "https://server.example/webappapi/shophome/searchClassList.do";
        }else if (type==2){
            url = "https://server.example/webappapi/campus/getCampusList.do";
        }else if (type==3){
            url = "https://server.example/webappapi/campus/locationNear.do";
        }

        // Type 3 searches by region name and sends no coordinates. Every other type sends the
        // search text together with the caller's longitude and latitude. Page size is fixed at 10,
        // and both numbers go out as strings.
        JSONObject object = new JSONObject();
        try {
            /**
             * 判断入参
             */
            if (type!=3){
                object.put("searchName", className);
                object.put("pageSize", String.valueOf(10));
                object.put("pageNum", String.valueOf(page));
                // A coordinate extra that was never passed is sent as the text null, because
                // String.valueOf turns a null reference into that word.
                object.put("campusLongitude",String.valueOf(mLongitude));
                object.put("campusLatitude",String.valueOf(mLatitude));
            }else {
                object.put("regionalName", className);
                object.put("pageSize", String.valueOf(10));
                object.put("pageNum", String.valueOf(page));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(url)
                .mediaType(UrlBuilder.JSON)
                .addHeader("token", getMyAppUser().getToken())
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("搜索的机构课程", response);
                        Gson gson = new Gson();
                        IndexOrgBean indexOrgBean = gson.fromJson(response, IndexOrgBean.class);
                        // Only code 100000 counts as success. Any other code goes through
                        // loadFailed with the server's message, which also resets both flags and
                        // both spinners.
                        if (indexOrgBean.getCode() == 100000) {
                            List<IndexOrgBean.DataBean.CampusListBean> campusDtoList = indexOrgBean.getData().getCampusList();
                            if (isRefresh) {
                                // A refresh discards the old rows and takes this page as the whole
                                // list. It then stops the pull-down spinner and toggles the
                                // empty-state layout based on the resulting size.
                                mCampusDtoList.clear();
                                mCampusDtoList.addAll(campusDtoList);
                                organizationAdapter.setData(mCampusDtoList);
                                /*刷新状态*/
                                searchOrgRefreshLayout.setRefreshing(false);
                                isRefresh = false;

                                /**
                                 * 判断集合是否为空
                                 */

                                if (mCampusDtoList.size() == 0) {

                                    llBitmap.setVisibility(View.VISIBLE);

                                } else {

                                    llBitmap.setVisibility(View.GONE);
                                }

                            } else if (isUpLoad) {
                                //上拉加载
                                if (campusDtoList.size() <= 0) {
                                    /**
                                     * 没有更多数据
                                     */
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    /**
                                     * 添加数据
                                     */

                                    mCampusDtoList.addAll(campusDtoList);
                                    organizationAdapter.setData(mCampusDtoList);

                                }
                                // The flag and the pull-up spinner are cleared whether or not the
                                // page had rows. An empty page leaves page unchanged, so after
                                // page 3 comes back empty the next pull-up requests page 4.
                                isUpLoad = false;
                                searchOrgRefreshLayout.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(indexOrgBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Rolls back a failed pull-up's increment so the same page is retried: page goes from 3 to 4
     * on pull-up and back to 3 here. It then clears both flags, stops both spinners and shows the
     * message.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; they stay null until this call
        // runs.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back arrow is the only view wired to this listener, through initListener.
                defaultFinish();
                break;

        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // BOTH enables pull-down refresh and pull-up loading, and this activity handles both
        // callbacks below.
        searchOrgRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        searchOrgRefreshLayout.setOnRefreshListener(this);
        searchOrgRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        searchOrgRefreshLayout.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 with isRefresh set makes the reply replace the whole list.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // Advances before the request so that pageNum names the next page; loadFailed steps it
        // back if the request fails.
        page++;
        isUpLoad = true;
        initData();
    }

}
