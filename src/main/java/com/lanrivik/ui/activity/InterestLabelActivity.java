/*
 * Shows a paged list of interest labels fetched from the server, then sends or returns the labels
 * the user picked. initData requests pages of ten, and the isRefresh and isUpLoad flags, set by
 * the pull listeners, decide whether a reply replaces mData or is appended to it. loadFailed
 * resets both flags. Chosen labels are read from the static CourseTypeAdapter.mapInfo and joined
 * with commas. When type is 0 they are posted with the user's token; for any other type they are
 * returned to the caller as a result. onDestroy empties and drops that shared map.
 */
package com.lanrivik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.CourseTypeAdapter;
import com.lanrivik.adapter.InterestLabelAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.InterestLabelBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兴趣标签
 */

public class InterestLabelActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.interest_interest_recyclerView)
    RecyclerView interestInterestRecyclerView;
    @BindView(R.id.interest_interest_refresh)
    SwipeRefreshLayout interestInterestRefresh;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private int type;//0  首次进入  1 编辑更改标签
    private int page = 1;//页码
    private InterestLabelAdapter interestLabelAdapter;
    private List<InterestLabelBean.DataBean> mData = new ArrayList<>();
    /**
     * Starts true so the first reply, requested from initialized, replaces the list; a reply that
     * arrives while both flags are false is dropped without changing mData.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    /**
     * Rebuilt on every tv_next click from mapInfo's values; strLable then holds the same values
     * joined with commas.
     */
    private ArrayList<String> lableList = new ArrayList<>();
    private String strLable = "";
    /**
     * Result code passed to setResult when the screen runs in editing mode, that is any type other
     * than 0.
     */
    private final int RESULT_CODE = 101;
    //标签集合
    private HashMap<Integer, String> mapInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest_label;
    }

    @Override
    protected void initListener() {
        tvSkip.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which shows the Skip button and the next-step
        // label.
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            tvSkip.setVisibility(View.VISIBLE);
            tvNext.setText("下一步");
        } else {
            tvSkip.setVisibility(View.GONE);
            tvNext.setText(getString(R.string.confirm));
        }
        // The pull listeners are registered before the first request is sent.
        initRefresh();
        initData();
        interestInterestRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        interestLabelAdapter = new InterestLabelAdapter(mContext);
        interestLabelAdapter.setData(mData);
        interestInterestRecyclerView.setAdapter(interestLabelAdapter);
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // Both paging fields are sent as strings; page already holds the value set by
            // onRefresh or onPullUpRefresh before this call.
            object.put("pageNum", String.valueOf(page));
            object.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.app.example/app/webappapi/classes/getInterestLabel.do").mediaType(UrlBuilder.JSON).
                content(String.valueOf(object)).build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure goes through the same reset path as a server-side
                        // error code.
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("分类标签", response);
                        Gson gson = new Gson();
                        InterestLabelBean interestLabelBean = gson.fromJson(response, InterestLabelBean.class);
                        if (interestLabelBean.getCode() == 100000) {
                            List<InterestLabelBean.DataBean> data = interestLabelBean.getData();
                            // A refresh replaces the list and a pull-up appends to it; for
                            // example, after 10 items are loaded, a page-2 reply of 10 items makes
                            // mData 20 long.
                            if (isRefresh) {
                                mData.clear();
                                mData.addAll(data);
                                interestLabelAdapter.setData(mData);
                                interestInterestRefresh.setRefreshing(false);
                                isRefresh = false;
                            } else if (isUpLoad) {
                                // An empty page leaves mData untouched and only shows a
                                // no-more-data toast; page is not stepped back here, so after an
                                // empty page 3 the next pull-up asks for page 4.
                                if (data.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mData.addAll(data);
                                    interestLabelAdapter.setData(mData);
                                }
                                isUpLoad = false;
                                interestInterestRefresh.setPullUpRefreshing(false);
                            }
                        } else {
                            // Any code other than 100000 is reported with the server's own
                            // message.
                            loadFailed(interestLabelBean.getMessage());
                        }
                    }
                });
    }

    private void loadFailed(String message) {
        // Both spinners are stopped because the failed request may have come from either gesture.
        interestInterestRefresh.setRefreshing(false);
        interestInterestRefresh.setPullUpRefreshing(false);
        // the next pull-up asks for the failed page again (page 1 after a failed first load)
        page--;
        isRefresh = false;
        isUpLoad = false;
        ToastUtils.showMessageDefault(message);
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
            case R.id.tv_skip:
                gotoActivity(MainActivity.class, true);
                break;
            case R.id.tv_next:
                // Both are reset so that repeated clicks do not accumulate labels from earlier
                // clicks.
                lableList.clear();
                strLable = "";
                // The selection is kept in CourseTypeAdapter's static map; when that map is null
                // an empty map is used and strLable stays empty.
                mapInfo = CourseTypeAdapter.mapInfo == null ? new HashMap<Integer, String>() : CourseTypeAdapter.mapInfo;
                Set<Integer> setInfo = mapInfo.keySet();
                for (Integer i : setInfo) {
                    String value = mapInfo.get(i);
                    lableList.add(value);
                }
                // Example: values a, b and c give "a,b,c"; the order follows the HashMap's key
                // iteration.
                for (int j = 0; j < lableList.size(); j++) {
                    //最后一个
                    if (j == lableList.size() - 1) {
                        strLable = strLable + lableList.get(j);
                    } else {
                        strLable = strLable + lableList.get(j) + ",";
                    }
                }

                Log.e("ids", strLable);
                // Type 0 posts the labels to the server; any other type hands them back under the
                // strLable extra with RESULT_CODE and closes the screen.
                if (type == 0) {
                    Transferlabel();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("strLable", strLable);
                    setResult(RESULT_CODE, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    //传递兴趣标签
    private void Transferlabel() {
        JSONObject object = new JSONObject();
        try {
            if (TextUtils.isEmpty(strLable)) {
                object.put("classificationId", "");
            } else {
                object.put("classificationId", strLable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The current user's token from UserController goes into the request header, and
        // getAppUser() is dereferenced directly, so a logged-in user is assumed.
        OkHttpUtils.postString().url("https://server.app.example/app/webappapi/userInfo/userInterest.do").addHeader("token", UserController.getInstance()
                .getAppUser().getToken()).mediaType(UrlBuilder.JSON).content(String.valueOf(object))
                .build().execute(mContext, true, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("传递兴趣标签", response);
                Gson gson = new Gson();
                // The reply is parsed as InterestLabelBean only to read its code; on 100000 the
                // screen just finishes, whereas Skip opens MainActivity instead.
                InterestLabelBean interestLabelBean = gson.fromJson(response, InterestLabelBean.class);
                if (interestLabelBean.getCode() == 100000) {
                    finish();
                }

            }
        });
    }

    private void initRefresh() {
        // Listeners are registered for both the refresh gesture and the pull-up load.
        interestInterestRefresh.setMode(SwipeRefresh.Mode.PULL_FROM_END);
        interestInterestRefresh.setOnRefreshListener(this);
        interestInterestRefresh.setOnPullUpRefreshListener(this);
        interestInterestRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to the first page so that its reply replaces the whole list.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // The page number advances before the request is sent; loadFailed steps it back if the
        // request fails.
        page++;
        isUpLoad = true;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapInfo may be the same object as CourseTypeAdapter.mapInfo, as set in the tv_next
        // branch, so the static map is cleared and nulled and the selection does not outlive this
        // screen in that static field.
        if (CourseTypeAdapter.mapInfo != null) {
            CourseTypeAdapter.mapInfo.clear();
            CourseTypeAdapter.mapInfo = null;
        }
        if (mapInfo != null) {
            mapInfo.clear();
            mapInfo = null;
        }
    }
}
