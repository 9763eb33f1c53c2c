/*
 * Search screen for courses or organizations: it loads hot searches and the user's past searches
 * from the server, shows each in a three-column grid, and opens SearchOrganizationlistActivity
 * with the chosen text. The type, latitude and longitude arrive as intent extras in initialized
 * and are reused for every request and every launched search. initData and deleteHistory post the
 * same JSON body holding the type, and their callbacks refill or empty the two lists that the
 * adapters were given. The editor's search action and a tap on a history item build the same
 * outgoing intent.
 */
package com.lanrivik.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.HotSearchAdapter;
import com.lanrivik.adapter.SearchHistoryAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.DeleteHistoryBean;
import com.lanrivik.model.net.bean.SearchBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.fragment.home.SearchOrganizationlistActivity;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:搜寻课程
 */
public class SearchCourseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.search_course_back)
    ImageView searchCourseBack;
    @BindView(R.id.hot_search_recyclerview)
    RecyclerView hotSearchRecyclerview;
    @BindView(R.id.history_search)
    RecyclerView historySearch;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.et_search_course)
    EditText etSearchCourse;
    private HotSearchAdapter hotSearchAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * These two lists are created once and handed to the adapters. Responses clear and refill them
     * in place and pass them to setData again, so the list objects are never replaced.
     */
    private List<SearchBean.DataBean.HostSearchBean> mHostSearch = new ArrayList<>();
    private List<SearchBean.DataBean.SearchHistoryListBean> mSearchHistoryList = new ArrayList<>();
    /**
     * Set from the "type" extra. With no extra it is 0, which matches neither constant, and the
     * outgoing intents then treat it like Orgtype.
     */
    private int searchtype;
    private String mLatitude;
    private String mLongitude;
    //1 代表课程 2 代表机构
    public static final int Coursetype = 1;
    public static final int Orgtype = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_course;
    }

    @Override
    protected void initListener() {
        etSearchCourse.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed with true; other
                // actions return false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String className = etSearchCourse.getText().toString().trim();
                    // Input is trimmed first, so text made only of spaces counts as empty and
                    // shows the prompt toast instead of searching.
                    if (TextUtils.isEmpty(className)) {
                        ToastUtils.showMessageDefault(getString(R.string.enter_favorite_institutions_and_courses));
                    } else {
                        Intent intent = new Intent(mContext, SearchOrganizationlistActivity.class);
                        intent.putExtra("className", className);
                        // Only an exact Coursetype value is passed on as 1; any other searchtype,
                        // including the default 0, goes out as 2.
                        if (searchtype == Coursetype) {
                            intent.putExtra("type", Coursetype);
                        } else {
                            intent.putExtra("type", Orgtype);
                        }
                        // String.valueOf keeps the coordinates as strings. When the incoming
                        // coordinate extra was absent, the forwarded value is the text "null".
                        intent.putExtra("mLatitude", String.valueOf(mLatitude));
                        intent.putExtra("mLongitude", String.valueOf(mLongitude));
                        startActivity(intent);
                        // The keyboard is hidden only after a search is launched, not when the
                        // prompt toast is shown.
                        hintKb();
                    }
                    return true;
                }
                return false;
            }
        });
        searchCourseBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // Extras are read before initData, because the request body is built from searchtype.
        searchtype = getIntent().getIntExtra("type", 0);
        mLatitude = getIntent().getStringExtra("mLatitude");
        mLongitude = getIntent().getStringExtra("mLongitude");
        // The request starts before the adapters below exist. Its callback uses both adapters, so
        // they have to be assigned by the time a response is handled.
        initData();
        hotSearchRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        hotSearchAdapter = new HotSearchAdapter(mContext);
        hotSearchAdapter.setData(mHostSearch);
        hotSearchRecyclerview.setAdapter(hotSearchAdapter);
        historySearch.setLayoutManager(new GridLayoutManager(mContext, 3));
        searchHistoryAdapter = new SearchHistoryAdapter(mContext);
        searchHistoryAdapter.setData(mSearchHistoryList);
        historySearch.setAdapter(searchHistoryAdapter);
        // A history tap launches the same search as the editor action, but with the item's text,
        // with no emptiness check and without hiding the keyboard.
        searchHistoryAdapter.setllItemOnClickListener(new SearchHistoryAdapter.llItemOnClickListener() {
            @Override
            public void onclick(String searchContent) {
                Intent intent = new Intent(mContext, SearchOrganizationlistActivity.class);
                intent.putExtra("className", searchContent);
                if (searchtype == Coursetype) {
                    intent.putExtra("type", Coursetype);
                } else {
                    intent.putExtra("type", Orgtype);
                }
                intent.putExtra("mLatitude", String.valueOf(mLatitude));
                intent.putExtra("mLongitude", String.valueOf(mLongitude));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The body is {"type":"1"} for a course search. The type is sent as a string, for example
        // "0" when no extra arrived.
        JSONObject object = new JSONObject();
        try {
            object.put("type", String.valueOf(searchtype));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://api.example/service/webappapi/home/searchHistoryOrhost.do")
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
                        Log.e("历史热门搜索", response);
                        Gson gson = new Gson();
                        SearchBean searchBean = gson.fromJson(response, SearchBean.class);
                        // Only a code of 100000 refills the lists; any other code shows the
                        // returned message and leaves both lists as they were.
                        if (searchBean.getCode() == 100000) {
                            SearchBean.DataBean data = searchBean.getData();
                            List<SearchBean.DataBean.HostSearchBean> hostSearch = data.getHostSearch();
                            List<SearchBean.DataBean.SearchHistoryListBean> searchHistoryList = data.getSearchHistoryList();
                            // Clearing before addAll replaces the contents rather than appending,
                            // so repeated loads do not duplicate entries.
                            mHostSearch.clear();
                            mHostSearch.addAll(hostSearch);
                            mSearchHistoryList.clear();
                            mSearchHistoryList.addAll(searchHistoryList);
                            // The adapters are handed the same, now refilled, list objects again.
                            hotSearchAdapter.setData(mHostSearch);
                            searchHistoryAdapter.setData(mSearchHistoryList);
                        } else {
                            ToastUtils.showMessageDefault(searchBean.getMessage());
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
        // Dispatches by view id; only the two views registered in initListener reach here.
        switch (v.getId()) {
            case R.id.search_course_back:
                defaultFinish();
                break;
            case R.id.tv_delete://删除历史记录
                deleteHistory();
                break;
        }
    }

    /**
     * Asks the server to empty the history for the current searchtype, using the same body shape
     * as initData.
     */
    private void deleteHistory() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", String.valueOf(searchtype));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://api.example/service/webappapi/home/emptySearchHistory.do")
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
                        Log.e("删除历史记录", response);
                        Gson gson = new Gson();
                        DeleteHistoryBean deleteHistoryBean = gson.fromJson(response, DeleteHistoryBean.class);
                        // On code 100000 only the local history list is emptied and its grid
                        // updated; the hot search list is left untouched. Any other code shows
                        // nothing.
                        if (deleteHistoryBean.getCode() == 100000) {
                            mSearchHistoryList.clear();
                            searchHistoryAdapter.setData(mSearchHistoryList);
                            ToastUtils.showMessageDefault(deleteHistoryBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Hides the soft keyboard from the focused window. The checks require an active input method,
     * a focused view and its window token, so with nothing focused it does nothing.
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
