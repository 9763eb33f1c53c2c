/*
 * Shows the shop home page: a top image banner, a two-column grid of hot goods, a vertical list of
 * new goods, category shortcuts, a search box and a cart button. initData posts a JSON request,
 * and its callback parses the answer with Gson. It then refills the three shared lists (banner
 * images, hot goods, new goods) that the banner and both adapters read. A pull-to-refresh sets
 * isRefresh and calls the same initData, and every outcome of the request clears that flag and
 * stops the spinner. Views come from ButterKnife bindings made in onCreateView and are cleared in
 * onDestroyView, so the network callbacks check for a null view first.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.HotGoodsAdater;
import com.lanrivik.adapter.NewCommodityAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.MallHomeBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.mall.GoodListActivity;
import com.lanrivik.ui.activity.mall.GoodsAllSynthesisActivity;
import com.lanrivik.ui.activity.mall.GoodsDetailsActivity;
import com.lanrivik.ui.activity.mall.SearchGoodsActivity;
import com.lanrivik.ui.activity.mall.ShoppingCartActivity;
import com.lanrivik.utils.GlideImageLoader;
import com.lanrivik.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MallFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.hot_commodity_recyclerview)
    RecyclerView hotCommodityRecyclerview;
    @BindView(R.id.new_commodity_recyclerview)
    RecyclerView newCommodityRecyclerview;
    @BindView(R.id.mall_refresh)
    SwipeRefreshLayout mallRefresh;
    @BindView(R.id.top_banner)
    Banner topBanner;
    @BindView(R.id.tv_household_electric_appliances)
    TextView tvHouseholdElectricAppliances;
    @BindView(R.id.tv_luggage_and_bags)
    TextView tvLuggageAndBags;
    @BindView(R.id.tv_kitchenware)
    TextView tvKitchenware;
    @BindView(R.id.tv_outdoor_goods)
    TextView tvOutdoorGoods;
    @BindView(R.id.tv_daily_necessities)
    TextView tvDailyNecessities;
    @BindView(R.id.tv_furniture_and_home_textile)
    TextView tvFurnitureAndHomeTextile;
    @BindView(R.id.tv_deverages)
    TextView tvDeverages;
    @BindView(R.id.tv_all_classification)
    TextView tvAllClassification;
    @BindView(R.id.iv_shop_cart)
    ImageView ivShopCart;
    @BindView(R.id.et_mall_search)
    EditText etMallSearch;
    /**
     * Image ids for the banner, rebuilt on each successful load and then handed to the banner in
     * setTopBanner.
     */
    private List<String> topImages = new ArrayList<>();
    /**
     * The same list instance is given to the hot goods adapter, so its contents are replaced in
     * place rather than the field being reassigned.
     */
    private List<MallHomeBean.DataBean.RexiaoBean> mGoodsRecommendList = new ArrayList<>();
    /**
     * Shared in the same way with the new goods adapter.
     */
    private List<MallHomeBean.DataBean.ZuixinBean> mGoodsNewArrivalList = new ArrayList<>();
    private HotGoodsAdater hotGoodsAdater;
    private NewCommodityAdapter newCommodityAdapter;
    /**
     * True only while a pull-to-refresh is waiting for its answer, so the first load started from
     * initialized never touches the spinner.
     */
    private boolean isRefresh = false;
    /**
     * Set by onCreateView and used in onDestroyView to null out the bound views.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initListener() {
        // Handles the keyboard's search key: a blank or whitespace-only entry only shows a toast,
        // while any other text opens the search screen with the trimmed text as "goodsName" and
        // then hides the keyboard.
        etMallSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String goodsName = etMallSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(goodsName)) {
                        ToastUtils.showMessageDefault("请输入商品名称");
                    } else {
                        Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
                        intent.putExtra("goodsName", goodsName);
                        startActivity(intent);
                        hintKb();
                    }
                    // The search action counts as handled even when the entry is blank; any other
                    // action returns false and falls through to default handling.
                    flag = true;
                }
                return flag;
            }
        });
        mallRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                initData();
            }
        });
        tvHouseholdElectricAppliances.setOnClickListener(this);
        tvLuggageAndBags.setOnClickListener(this);
        tvKitchenware.setOnClickListener(this);
        tvOutdoorGoods.setOnClickListener(this);
        tvDailyNecessities.setOnClickListener(this);
        tvFurnitureAndHomeTextile.setOnClickListener(this);
        tvDeverages.setOnClickListener(this);
        tvAllClassification.setOnClickListener(this);
        ivShopCart.setOnClickListener(this);

    }

    @Override
    protected void initialized() {
        // getColor(int) on Resources is the older API that takes no theme.
        mallRefresh.setColorSchemeColors(mContext.getResources().getColor(R.color.color_43a4b5));
        // The request is started before the adapters exist, so its callback relies on the network
        // answer arriving after the rest of this method has run.
        initData();

        // Returning false from canScrollVertically stops this two-column grid from scrolling by
        // itself.
        GridLayoutManager hotCommoditygridLayoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        hotCommodityRecyclerview.setLayoutManager(hotCommoditygridLayoutManager);
        hotGoodsAdater = new HotGoodsAdater(mContext);
        // The adapter receives the shared field list, which setRecommendList later refills.
        hotGoodsAdater.setData(mGoodsRecommendList);
        hotCommodityRecyclerview.setAdapter(hotGoodsAdater);
        hotGoodsAdater.setHotGoodItemClickListenr(new HotGoodsAdater.HotGoodItemClickListenr() {
            @Override
            public void ItemOnClick(int goodsId) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                // The adapter reports an int id, which is passed on as a string extra, e.g. 42
                // becomes "42".
                intent.putExtra("goodsId", String.valueOf(goodsId));
                startActivity(intent);
            }
        });

        // Like the hot goods grid, this vertical list does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        newCommodityRecyclerview.setLayoutManager(linearLayoutManager);
        newCommodityAdapter = new NewCommodityAdapter(mContext);
        newCommodityAdapter.setData(mGoodsNewArrivalList);
        newCommodityRecyclerview.setAdapter(newCommodityAdapter);
        newCommodityAdapter.setOnItemClickListenr(new NewCommodityAdapter.OnItemClickListenr() {
            @Override
            public void itemClick(int goodsId) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", String.valueOf(goodsId));
                startActivity(intent);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }


    /**
     * Applies the current topImages to the banner and starts it. The null check skips all of this
     * once the views have been unbound.
     */
    private void setTopBanner() {
        if (topBanner != null) {
            topBanner.setBannerStyle(1);
            topBanner.setImageLoader(new GlideImageLoader());
            // The images must be set before start(); initData fills topImages before calling this
            // method.
            topBanner.setImages(topImages);
            topBanner.setBannerAnimation(Transformer.DepthPage);
            topBanner.isAutoPlay(true);
            // With autoplay on, the banner moves to the next image every 5000 ms.
            topBanner.setDelayTime(5000);
            topBanner.setIndicatorGravity(6);
            topBanner.start();
            topBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });

        }

    }


    /**
     * Posts the JSON body {"type":"1"} and fills the page from the answer. A pull-to-refresh and
     * the first load both run this same path.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/shop/getIndex.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {

                    // On a network failure the lists keep their old contents; only the spinner is
                    // stopped (for a refresh) and an error toast is shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null == mallRefresh) return;
                        if (isRefresh) {
                            mallRefresh.setRefreshing(false);
                            isRefresh = false;
                        }
                        ToastUtils.showMessageDefault(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The view is gone (unbound) when the user left before the answer came.
                        if (null == mallRefresh) return;
                        Log.e("商城首页", response);
                        Gson gson = new Gson();
                        MallHomeBean mallHomeBean = gson.fromJson(response, MallHomeBean.class);
                        // Only a response code of exactly 100000 updates the page; any other code
                        // shows the server's message and leaves the lists as they were.
                        if (mallHomeBean.getCode() == 100000) {
                            MallHomeBean.DataBean data = mallHomeBean.getData();
                            List<MallHomeBean.DataBean.TupianBean> bannerInfoList = data.getTupian();
                            // The images are cleared before the loop, so three tupian entries give
                            // exactly three banner images rather than adding to the last load's
                            // images.
                            topImages.clear();
                            for (MallHomeBean.DataBean.TupianBean bannerInfoListBean : bannerInfoList) {
                                topImages.add(bannerInfoListBean.getImageId());
                            }
                            List<MallHomeBean.DataBean.ZuixinBean> goodsNewArrivalList = data.getZuixin();
                            List<MallHomeBean.DataBean.RexiaoBean> goodsRecommendList = data.getRexiao();
                            // topImages is already rebuilt at this point, so the banner shows the
                            // new images.
                            setTopBanner();
                            setRecommendList(goodsRecommendList);
                            setNewGoods(goodsNewArrivalList);
                            // The spinner of a pull-to-refresh is stopped once it is answered.
                            if (isRefresh) {
                                mallRefresh.setRefreshing(false);
                                isRefresh = false;
                            }
                        } else {
                            // The spinner is still stopped on this branch, so a refresh never
                            // stays spinning.
                            ToastUtils.showMessageDefault(mallHomeBean.getMessage());
                            if (isRefresh) {
                                mallRefresh.setRefreshing(false);
                                isRefresh = false;
                            }
                        }
                    }
                });
    }


    /**
     * Replaces the contents of the shared new goods list with the fetched ones and hands that same
     * list back to the adapter.
     */
    private void setNewGoods(List<MallHomeBean.DataBean.ZuixinBean> goodsNewArrivalList) {
        mGoodsNewArrivalList.clear();
        mGoodsNewArrivalList.addAll(goodsNewArrivalList);
        newCommodityAdapter.setData(mGoodsNewArrivalList);
    }

    /**
     * Does the same as setNewGoods for the hot goods grid.
     */
    private void setRecommendList(List<MallHomeBean.DataBean.RexiaoBean> goodsRecommendList) {
        mGoodsRecommendList.clear();
        mGoodsRecommendList.addAll(goodsRecommendList);
        hotGoodsAdater.setData(mGoodsRecommendList);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @BindView fields from the root view here, so those views are
        // usable only after this call.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, which is what the null checks in the network callbacks
        // detect.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_cart:
                // The cart opens only when the current user has a non-empty token; otherwise a
                // toast is shown instead.
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken()))
                    ToastUtils.showMessageDefault("请登录后进入购物车");
                else
                    gotoActivity(ShoppingCartActivity.class, false);
                break;
            // Each category shortcut opens the goods list with a fixed id passed as a string under
            // "goodsId", e.g. the kitchenware entry sends "3".
            case R.id.tv_household_electric_appliances:
                Intent intent1 = new Intent(mContext, GoodListActivity.class);
                intent1.putExtra("goodsId", String.valueOf(1));
                startActivity(intent1);
                break;
            case R.id.tv_luggage_and_bags:
                Intent intent2 = new Intent(mContext, GoodListActivity.class);
                intent2.putExtra("goodsId", String.valueOf(2));
                startActivity(intent2);
                break;
            case R.id.tv_kitchenware:
                Intent intent3 = new Intent(mContext, GoodListActivity.class);
                intent3.putExtra("goodsId", String.valueOf(3));
                startActivity(intent3);
                break;
            case R.id.tv_outdoor_goods:
                Intent intent4 = new Intent(mContext, GoodListActivity.class);
                intent4.putExtra("goodsId", String.valueOf(4));
                startActivity(intent4);
                break;
            case R.id.tv_daily_necessities:
                Intent intent5 = new Intent(mContext, GoodListActivity.class);
                intent5.putExtra("goodsId", String.valueOf(5));
                startActivity(intent5);
                break;
            case R.id.tv_furniture_and_home_textile:
                Intent intent6 = new Intent(mContext, GoodListActivity.class);
                intent6.putExtra("goodsId", String.valueOf(6));
                startActivity(intent6);
                break;
            case R.id.tv_deverages:
                Intent intent7 = new Intent(mContext, GoodListActivity.class);
                intent7.putExtra("goodsId", String.valueOf(7));
                startActivity(intent7);
                break;
            case R.id.tv_all_classification:
                gotoActivity(GoodsAllSynthesisActivity.class, false);
                break;

        }
    }


    /**
     * Hides the soft keyboard through the window token of the view that has focus. Nothing happens
     * when the input method is inactive, nothing has focus or the focused view has no window
     * token.
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
