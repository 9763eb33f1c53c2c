/*
 * Shows a two-level goods category browser: a vertical list of top-level categories and a tag flow
 * of the sub-categories under whichever category is current. On setup it requests the top-level
 * list, appends it to mData and then requests the sub-categories of the first entry. Tapping a
 * list row later replaces mGoodsClassifyId and repeats that second request. Each sub-category
 * response rebuilds the flow layout's adapter, and selecting a tag opens GoodListActivity with
 * that sub-category's id.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.GoodsSynthesisiAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.ClassifyListBean;
import com.lanrivik.model.net.bean.ClassifyPropertyListBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAllSynthesisActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private GoodsSynthesisiAdapter goodsSynthesisiAdapter;
    /**
     * Top-level categories given to the adapter through setData; it is only ever appended to, in
     * initData's success path.
     */
    private List<ClassifyListBean.DataBean> mData = new ArrayList<>();
    /**
     * Id of the category whose sub-categories are requested next; it must be written before each
     * initGoodsData call, which reads it when building the request body.
     */
    private int mGoodsClassifyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_all_synthesis;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle("全部分类", 0);
        // initData only starts the request; its onResponse uses goodsSynthesisiAdapter, which is
        // assigned on the lines below.
        initData();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        goodsSynthesisiAdapter = new GoodsSynthesisiAdapter(mContext);
        goodsSynthesisiAdapter.setData(mData);
        recyclerview.setAdapter(goodsSynthesisiAdapter);
        // A row tap reports its category id; storing it in mGoodsClassifyId before calling
        // initGoodsData makes the next sub-category request use that id.
        goodsSynthesisiAdapter.setItemOnClickListener(new GoodsSynthesisiAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int goodsClassifyId) {
                mGoodsClassifyId = goodsClassifyId;
                initGoodsData();
            }
        });
    }

    /**
     * Posts to the category-list endpoint with the current user's token as a header and parses the
     * reply into ClassifyListBean inside the callback.
     */
    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/app/webappapi/shop/goodsClassifyList.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build().execute(mContext, false, false, new StringCallback() {
            // On a failed request nothing is shown and mData keeps whatever it held.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("商品一级分类", response);
                Gson gson = new Gson();
                ClassifyListBean classifyListBean = gson.fromJson(response, ClassifyListBean.class);
                // Only code 100000 takes the data path; any other code shows the response's own
                // message as a toast.
                if (classifyListBean.getCode() == 100000) {
                    List<ClassifyListBean.DataBean> data = classifyListBean.getData();
                    // addAll appends rather than replaces, so each successful response adds its
                    // batch to mData; setData then hands the same list back to the adapter.
                    mData.addAll(data);
                    goodsSynthesisiAdapter.setData(mData);
                    // Load the second-level classes of the first category by default
                    if (!mData.isEmpty()) {
                        // For example, if the response lists categories with ids 7 and 9, id 7
                        // becomes current and its sub-categories load before any tap.
                        mGoodsClassifyId = mData.get(0).getGoodsClassifyId();
                        initGoodsData();
                    }

                } else {
                    ToastUtils.showMessageDefault(classifyListBean.getMessage());

                }

            }
        });
    }

    /**
     * Requests the sub-categories of mGoodsClassifyId, sending it as "goodsClassifyId" in the JSON
     * body; the field is read here, so callers set it first.
     */
    private void initGoodsData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsClassifyId", mGoodsClassifyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/app/webappapi/shop/goodsClassifyPropertyList.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("商品二级分类", response);
                Gson gson = new Gson();
                ClassifyPropertyListBean classifyPropertyListBean = gson.fromJson(response, ClassifyPropertyListBean.class);
                // Same code check as the top-level request: success hands the list to
                // fillGoodsData, anything else toasts the message.
                if (classifyPropertyListBean.getCode() == 100000) {
                    List<ClassifyPropertyListBean.DataBean> data = classifyPropertyListBean.getData();
                    fillGoodsData(data);
                } else {
                    ToastUtils.showMessageDefault(classifyPropertyListBean.getMessage());

                }

            }
        });
    }

    /**
     * Installs a new adapter over data each time, so tags from the previously shown category are
     * replaced. data is final so onSelected can index into it by position.
     */
    private void fillGoodsData(final List<ClassifyPropertyListBean.DataBean> data) {

        idFlowlayout.setAdapter(new TagAdapter<ClassifyPropertyListBean.DataBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, ClassifyPropertyListBean.DataBean dataBean) {
                LayoutInflater mInflater = LayoutInflater.from(mContext);
                String goodsClassifyName = dataBean.getGoodsClassifyName();
                // With attachToRoot false the TextView is not added to idFlowlayout; the parent
                // only supplies layout params. The cast requires the item layout's root view to be
                // a TextView.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_goods_lable,
                        idFlowlayout, false);
                tv.setText(goodsClassifyName);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                // position indexes data in the order getView received it, so tag n maps to
                // data.get(n); the id is sent as a String extra named "goodsId".
                int goodsClassifyId = data.get(position).getGoodsClassifyId();
                Intent intent = new Intent(mContext, GoodListActivity.class);
                intent.putExtra("goodsId", String.valueOf(goodsClassifyId));
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's view tree once super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;

        }
    }
}
