/*
 * Lists class orders requested with status value 101, ten per page, and shows an order's code as a
 * QR image in a centred popup when the adapter reports a tap. The first page is requested from
 * initialized, and pull-down and pull-up gestures request again through the same initData. Its
 * callback reads isRefresh and isUpLoad to decide whether to replace mClassOrderList or extend it,
 * then hands the list back to the adapter. loadFailed clears both flags and restores the page
 * after a failed pull-up.
 */
package com.lanrivik.ui.fragment.mall;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lanrivik.R;
import com.lanrivik.adapter.StudyToClassAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.StudyPendingPayBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.fragment.BaseFragment;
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
 * A simple {@link Fragment} subclass.
 */
public class StudyToClassFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Starts true so the response to the request sent from initialized fills the list by
     * replacement.
     */
    private boolean isRefresh = true;
    /**
     * Set only by onPullUpRefresh and cleared after the appended page or a failure is handled.
     */
    private boolean isUpLoad = false;
    /**
     * One-based page number sent as pageNum. It is reset to 1 by onRefresh and stepped back by
     * loadFailed after a failed pull-up.
     */
    private int page = 1;
    private StudyToClassAdapter studyToClassAdapter;
    /**
     * Shared with the adapter through setData: cleared and refilled on refresh, and appended to on
     * pull-up.
     */
    private List<StudyPendingPayBean.DataBean.ClassOrderListBean> mClassOrderList = new ArrayList<>();
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_oder;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initialized() {
        initRefresh();
        // Sends the first page request while isRefresh is still true, so its response replaces the
        // empty list.
        initData();
        //设置布局管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //设置适配器
        studyToClassAdapter = new StudyToClassAdapter(mContext);
        studyToClassAdapter.setData(mClassOrderList);
        recyclerview.setAdapter(studyToClassAdapter);
        studyToClassAdapter.setOnClickListener(new StudyToClassAdapter.OnClickListener() {
            @Override
            public void onClick(String code) {
                //弹框显示二维码
                showCodePop(code);
            }
        });

    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", String.valueOf(page));
            jsonObject.put("pageSize", String.valueOf(10));
            // Requests the current page, ten orders, with status 101, using the signed-in user's
            // token as a header.
            jsonObject.put("status", String.valueOf(101));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/app/webappapi/classOrder2/getClassOrderList.do").addHeader("token", UserController.getInstance().getAppUser().getToken()).mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject)).build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isAdded()) return;
                loadFailed(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // A response that arrives after the fragment is detached is ignored, because
                // getString and the views need an attached fragment.
                if (!isAdded()) return;
                Log.e("代付款", response);
                Gson gson = new Gson();
                StudyPendingPayBean bean = gson.fromJson(response, StudyPendingPayBean.class);
                if (bean.getCode() == 100000) {
                    List<StudyPendingPayBean.DataBean.ClassOrderListBean> classOrderList = bean.getData().getClassOrderList();
                    // Replace branch. For example, 10 returned orders become the whole list, and
                    // the placeholder is hidden because the size is not 0.
                    if (isRefresh) {
                        mClassOrderList.clear();
                        mClassOrderList.addAll(classOrderList);
                        studyToClassAdapter.setData(mClassOrderList);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        isRefresh = false;
                        // Only the placeholder's visibility changes here; its image and text are
                        // not set in this class.
                        if (mClassOrderList.size() == 0) {
                            llBitmap.setVisibility(View.VISIBLE);
                        } else {
                            llBitmap.setVisibility(View.GONE);
                        }

                    } else if (isUpLoad) {
                        // An empty pull-up page only shows a toast and keeps the advanced page
                        // number. For example, if page 3 is empty, the next pull-up asks for page
                        // 4.
                        if (classOrderList.size() <= 0) {
                            ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                        } else {
                            mClassOrderList.addAll(classOrderList);
                            studyToClassAdapter.setData(mClassOrderList);
                        }

                        isUpLoad = false;
                        refreshLayout.setPullUpRefreshing(false);
                    }

                } else {
                    // Codes other than 100000 are handled like network errors and show the
                    // server's message.
                    loadFailed(bean.getMessage());
                }
            }
        });
    }

    /**
     * Stops both spinners, then undoes the pull-up page step. For example, a pull-up from page 2
     * requests page 3, and on failure page becomes 2 again.
     */
    private void loadFailed(String message) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setPullUpRefreshing(false);
        }
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        ToastUtils.showMessageDefault(message);
    }

    /**
     * 弹出二维码
     *
     * @param code
     */
    private void showCodePop(String code) {
        // Builds a popup from the pop_code layout showing the code as a label and as a QR image,
        // anchored to the list.
        final CustomPopWindow popWindow = new CustomPopWindow(getActivity());
        View outView = LayoutInflater.from(mContext).inflate(R.layout.pop_code, null);
        TextView tv_code_number = outView.findViewById(R.id.tv_code_number);
        tv_code_number.setText("上课码：" + code);
        ImageView iv_code = outView.findViewById(R.id.iv_code);
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // Encodes the code into a 600 by 600 QR bit matrix, which BarcodeEncoder turns into a
            // Bitmap. If encoding throws WriterException, the popup still opens with the text
            // label but no image.
            BitMatrix matrix = writer.encode(code, BarcodeFormat.QR_CODE, 600, 600);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(matrix);
            iv_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        popWindow.setContentView(outView);
        // The popup fills the parent's width, and its height wraps the inflated content.
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        //居中显示弹窗
        popWindow.showAtLocation(recyclerview, Gravity.CENTER, 0, 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated view fields to the view returned by the base class; they are null
        // before this.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 实例化刷新控件
     */
    private void initRefresh() {
        // BOTH mode turns on both gestures, which call back into onRefresh and onPullUpRefresh.
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        refreshLayout.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts at page 1 and marks the response as a replacement.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // The page is advanced before requesting; loadFailed rolls it back if the load fails.
        page++;
        isUpLoad = true;
        initData();
    }
}
