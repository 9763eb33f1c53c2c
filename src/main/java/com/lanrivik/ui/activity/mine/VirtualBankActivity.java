/*
 * Shows a paged list of virtual bank records plus two balances, with pull-down refresh, pull-up
 * loading and a filter popup. initData posts operType, currencyType, pageNum and a fixed pageSize
 * of 10. Its response handler uses the isRefresh and isUpLoad flags to either replace or append
 * mList. onRefresh and onPullUpRefresh set page and those flags before calling initData, and
 * loadFailed rolls them back. The popup changes the two filter fields, and its confirm button
 * reloads from page 1. A rules dialog appears once, on the first launch, tracked by a stored
 * preference.
 */
package com.lanrivik.ui.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.BankAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.VirtualBank;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ShareUtil;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;
import com.lanrivik.widget.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟银行
 */

public class VirtualBankActivity extends BaseActivity implements View.OnClickListener,SwipeRefresh.OnRefreshListener,SwipeRefreshLayout.OnPullUpRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_zhuanru)
    TextView btn_zhuanru;
    @BindView(R.id.btn_zhuanchu)
    TextView btn_zhuanchu;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_study)
    TextView tv_study;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @BindView(R.id.tv_right_button2)
    TextView tvRightButton2;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.toobar_title)
    RelativeLayout toobar_title;

    /**
     * The adapter and list are set up only when the user has a token; otherwise mAdapter stays
     * null.
     */
    private BankAdapter mAdapter;
    /**
     * Popup option views, assigned again each time dialog_search inflates a new popup.
     */
    private TextView tv_bank_all;
    private TextView tv_bank_enter;
    private TextView tv_bank_out;
    private TextView tv_money_all;
    private TextView tv_money_shop;
    private TextView tv_money_study;
    @BindView(R.id.balace_refresh)
    SwipeRefreshLayout balaceRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * isRefresh starts true so the first response replaces the list. isUpLoad marks a pending page
     * append. page is 1-based.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    private PopupWindow popWindow;
    private int page = 1;
    private List<VirtualBank.DataBean.VirtualBankListBean> mList = new ArrayList<>();
    /**
     * Filter codes, sent as strings: operType is set to 0, 1 or 2 by tv_bank_all, tv_bank_enter
     * and tv_bank_out, and currencyType to 0, 1 or 2 by tv_money_all, tv_money_shop and
     * tv_money_study.
     */
    private String operType = "0";
    private String currencyType = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        btn_zhuanru.setOnClickListener(this);
        btn_zhuanchu.setOnClickListener(this);
        tvGz.setOnClickListener(this);
        tvRightButton2.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // Without a token no list, refresh listener or request is set up.
        if(!TextUtils.isEmpty(getMyAppUser().getToken())){
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
            mAdapter = new BankAdapter(mContext);
            mAdapter.setData(mList);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
            initRefresh();
            initData();
        }
    }


    /**
     * Builds the request from the current page and filters. Both balances are updated on every
     * successful response, whatever the mode.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("operType", operType);
            object.put("currencyType", currencyType);
            object.put("pageSize", String.valueOf(10));
            object.put("pageNum", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("object=", object.toString());
        OkHttpUtils
                .postString()
                .url("https://server.example/meilong/webappapi/VirtualBank/virtualBankList.do")
                .addHeader("token",getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    // Network errors go through loadFailed so the flags, page and spinners are
                    // reset.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("存取记录", response);
                        Gson gson = new Gson();
                        VirtualBank bean = gson.fromJson(response, VirtualBank.class);
                        if (bean.getCode() == 100000) {
                            tv_shop.setText(bean.getData().getBuyBlance());
                            tv_study.setText(bean.getData().getStudyBlance());
                            List<VirtualBank.DataBean.VirtualBankListBean> list = bean.getData().getVirtualBankList();
                            Log.e("存取记录", "_list=" + list.size());
                            // First load: isRefresh is true, so up to 10 records replace mList and
                            // the flag is cleared. A pull-up then asks for page 2 and appends, for
                            // example 10 + 10 = 20 rows. If neither flag is set, the list is left
                            // as it is.
                            if(isRefresh) {
                                mList.clear();
                                mList.addAll(list);
                                mAdapter.setData(mList);
                                balaceRefresh.setRefreshing(false);
                                isRefresh = false;
                            } else if(isUpLoad) {
                                // An empty page only shows a "no more data" toast; page keeps its
                                // incremented value here.
                                if (bean.getData().getVirtualBankList().size() == 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mList.addAll(list);
                                    mAdapter.setData(mList);
                                }
                                isUpLoad = false;
                                balaceRefresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Undoes the page increment of a failed pull-up, so page 3 failing falls back to 2 and the
     * next pull-up asks for 3 again. It then clears both flags, stops both spinners and shows the
     * message.
     */
    private void loadFailed(String message) {
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        balaceRefresh.setRefreshing(false);
        balaceRefresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvRightButton2.setText("筛选");
        tvRightButton2.setVisibility(View.VISIBLE);
        // An empty preference means first launch. It is set to "true" before the dialog is shown,
        // so the dialog appears only once.
        if(TextUtils.isEmpty(ShareUtil.getString(mContext,"show_bank_role"))){
            ShareUtil.putString(mContext,"show_bank_role","true");
            show_role_dialog();
        }
        initView();
    }

    private void initView() {

    }

    /**
     * 筛选
     */
    private void dialog_search() {
        // A new popup is built on every call. It is focusable, with a background drawable and
        // outside touch enabled, so a tap outside closes it.
        popWindow = new PopupWindow(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bank_search, null);
        tv_bank_all = view.findViewById(R.id.tv_bank_all);
        tv_bank_enter = view.findViewById(R.id.tv_bank_enter);
        tv_bank_out = view.findViewById(R.id.tv_bank_out);
        tv_money_all = view.findViewById(R.id.tv_money_all);
        tv_money_shop = view.findViewById(R.id.tv_money_shop);
        tv_money_study = view.findViewById(R.id.tv_money_study);
        TextView confirm = view.findViewById(R.id.btn_submit);
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        // The first highlight reflects the filter values kept from earlier selections, not
        // defaults.
        setSearhStyle();

        // Each option only changes its field and redraws the highlight; nothing is requested until
        // confirm.
        tv_bank_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operType = "0";
                setSearhStyle();
            }
        });
        tv_bank_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operType = "2";
                setSearhStyle();
            }
        });
        tv_bank_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operType = "1";
                setSearhStyle();
            }
        });
        tv_money_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyType = "0";
                setSearhStyle();
            }
        });
        tv_money_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyType = "1";
                setSearhStyle();
            }
        });
        tv_money_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyType = "2";
                setSearhStyle();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads from page 1 with the chosen filters, then closes the popup.
                onRefresh();
                popWindow.dismiss();
            }
        });
        // Anchored just below the title bar.
        popWindow.showAsDropDown(toobar_title);
    }

    /**
     * For each of the two groups, the selected option gets an orange background and white text,
     * and the other two get a white background and dark grey (51, 51, 51) text. A value other than
     * "0", "1" or "2" leaves that group unchanged.
     */
    private void setSearhStyle() {
        if (currencyType == "0") {
            tv_money_all.setBackgroundResource(R.drawable.button_orange);
            tv_money_shop.setBackgroundResource(R.drawable.button_white);
            tv_money_study.setBackgroundResource(R.drawable.button_white);
            tv_money_study.setTextColor(Color.rgb(51, 51, 51));
            tv_money_shop.setTextColor(Color.rgb(51, 51, 51));
            tv_money_all.setTextColor(Color.rgb(255, 255, 255));
        } else if (currencyType == "1") {
            tv_money_shop.setBackgroundResource(R.drawable.button_orange);
            tv_money_all.setBackgroundResource(R.drawable.button_white);
            tv_money_study.setBackgroundResource(R.drawable.button_white);
            tv_money_study.setTextColor(Color.rgb(51, 51, 51));
            tv_money_all.setTextColor(Color.rgb(51, 51, 51));
            tv_money_shop.setTextColor(Color.rgb(255, 255, 255));
        } else if (currencyType == "2") {
            tv_money_study.setBackgroundResource(R.drawable.button_orange);
            tv_money_all.setBackgroundResource(R.drawable.button_white);
            tv_money_shop.setBackgroundResource(R.drawable.button_white);
            tv_money_shop.setTextColor(Color.rgb(51, 51, 51));
            tv_money_all.setTextColor(Color.rgb(51, 51, 51));
            tv_money_study.setTextColor(Color.rgb(255, 255, 255));
        }
        if (operType == "0") {
            tv_bank_all.setBackgroundResource(R.drawable.button_orange);
            tv_bank_out.setBackgroundResource(R.drawable.button_white);
            tv_bank_enter.setBackgroundResource(R.drawable.button_white);
            tv_bank_enter.setTextColor(Color.rgb(51, 51, 51));
            tv_bank_out.setTextColor(Color.rgb(51, 51, 51));
            tv_bank_all.setTextColor(Color.rgb(255, 255, 255));
        } else if (operType == "1") {
            tv_bank_enter.setBackgroundResource(R.drawable.button_orange);
            tv_bank_out.setBackgroundResource(R.drawable.button_white);
            tv_bank_all.setBackgroundResource(R.drawable.button_white);
            tv_bank_all.setTextColor(Color.rgb(51, 51, 51));
            tv_bank_out.setTextColor(Color.rgb(51, 51, 51));
            tv_bank_enter.setTextColor(Color.rgb(255, 255, 255));
        } else if (operType == "2") {
            tv_bank_out.setBackgroundResource(R.drawable.button_orange);
            tv_bank_all.setBackgroundResource(R.drawable.button_white);
            tv_bank_enter.setBackgroundResource(R.drawable.button_white);
            tv_bank_enter.setTextColor(Color.rgb(51, 51, 51));
            tv_bank_all.setTextColor(Color.rgb(51, 51, 51));
            tv_bank_out.setTextColor(Color.rgb(255, 255, 255));
        }
    }

    //对话框
    private void show_role_dialog() {
        // One-button dialog that shows the rules text and only dismisses itself.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("虚拟银行规则")//设置对话框的标题
                .setMessage(R.string.virtual_bank_role)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();//创建对话框
        dialog.show();//显示对话框
    }

    @Override
    public void onClick(View v) {
        // Handles transfer out, transfer in and back. tvGz and tvRightButton2 fall to default
        // here; onViewClicked handles them.
        switch (v.getId()) {
            case R.id.btn_zhuanchu:
                Intent intent = new Intent(mContext, VirtualBankOutActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_zhuanru:
                Intent intent1 = new Intent(mContext, VirtualBankEnterActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_back:
                defaultFinish();
                break;
            default:
                break;
        }
    }

    private void initRefresh() {
        // BOTH enables pull-down refresh and pull-up loading on the same layout.
        balaceRefresh.setMode(SwipeRefresh.Mode.BOTH);
        balaceRefresh.setOnRefreshListener(this);
        balaceRefresh.setOnPullUpRefreshListener(this);
        balaceRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 with the current filters.
        page = 1;
        isRefresh = true;
        //  刷新 拉取最新的数据
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // The page is raised before the request; loadFailed lowers it again if the request fails.
        page++;
        isUpLoad = true;
        // 加载更多
        initData();
    }


    @OnClick({R.id.tv_gz, R.id.tv_right_button2})
    public void onViewClicked(View view) {
        // tv_gz opens the rules screen; the title-bar button opens the filter popup.
        switch (view.getId()) {
            case R.id.tv_gz:
                startActivity(new Intent(mContext, VirtualBankRoleActivity.class));
                break;
            case R.id.tv_right_button2:
                dialog_search();
                break;
        }
    }
}
