/*
 * Shows one product's detail page. It reads goodsId from the launching Intent, fetches the product
 * record to fill the banner, price, stock, sales and favourite star, and hosts three tabbed
 * fragments inside a ScrollableLayout. Tapping the classification row, buy or add-to-cart fetches
 * the product's properties and opens a bottom popup where the user picks values and a quantity; a
 * pick that yields labels re-queries that SKU's price and stock. The popup's buttons route back to
 * onClick, which either posts the item to the cart endpoint or replaces the ShoppingCartManager
 * contents with this one item and opens OrderActivity. The fields type, proList, attributeList,
 * goodsPrice, scoke and mCount are shared between the network callbacks and the click handler.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scrollablelayout.ScrollableLayout;
import com.lanrivik.R;
import com.lanrivik.adapter.CommodityPropertyAdapter;
import com.lanrivik.adapter.ScrollPagerAdapter;
import com.lanrivik.adapter.SeletorAttributeBean;
import com.lanrivik.engine.ShoppingCartManager;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.FollowGoodsBean;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.model.net.bean.GoodsDetailsBean;
import com.lanrivik.model.net.bean.GoodsInfo;
import com.lanrivik.model.net.bean.InsertGoodsCartBean;
import com.lanrivik.model.net.bean.SelectPropertyBean;
import com.lanrivik.model.net.bean.UpdateGoodPriceBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.fragment.ScrollFragment;
import com.lanrivik.ui.fragment.mall.CommodityEvaluateFragment;
import com.lanrivik.ui.fragment.mall.CommodityIntroduceFragment;
import com.lanrivik.ui.fragment.mall.SpecificationPackagingFragment;
import com.lanrivik.utils.GlideImageLoader;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.view.CustomPopWindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：商品详情的activity
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View fields are filled by ButterKnife.bind in onCreate; as plain fields they hold null until
     * that call runs.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_classification)
    RelativeLayout rlClassification;
    @BindView(R.id.top_banner)
    Banner topBanner;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_introduction)
    TextView tvGoodsIntroduction;
    @BindView(R.id.tv_sold)
    TextView tvSold;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_proname)
    TextView tvProname;
    @BindView(R.id.scrollView)
    ScrollableLayout scrollView;
    @BindView(R.id.goods_details_tab)
    TabLayout goodsDetailsTab;
    @BindView(R.id.goods_details_viewPager)
    ViewPager goodsDetailsViewPager;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.tv_add_shopCart)
    TextView tvAddShopCart;
    @BindView(R.id.iv_star_collection)
    ImageView ivStarCollection;
    @BindView(R.id.ll_goods_collection)
    LinearLayout llGoodsCollection;
    @BindView(R.id.tv_goods_prompt)
    TextView tvGoodsPrompt;

    /**
     * Tab titles and their fragments are kept in the same order, so index i of one belongs with
     * index i of the other; onPageSelected relies on this when it maps a page position to a
     * fragment.
     */
    private ArrayList<String> tabIndicators;
    private ArrayList<ScrollFragment> tabFragments;
    /**
     * The property popup is rebuilt on every showPop call, and the confirm, buy and cart-success
     * paths dismiss whichever instance is current.
     */
    private CustomPopWindow pop;
    /**
     * Banner image URLs. The banner is handed this same list and is restarted after the detail
     * response fills it.
     */
    private List<String> topImages;
    /**
     * Product id from the launching Intent, sent with every product request; the buy paths pass it
     * to Integer.parseInt, so there it must be a decimal integer string.
     */
    private String goodsId;
    private int type; // 0:加入购物车 1：直接购买 2：选择分类
    /**
     * Comma-joined labels of the chosen values, built in updatePrice and sent as skuGroupId. It is
     * reset to empty after a successful SKU lookup.
     */
    private String strAttribute;
    private String pro_name;
    private String attribute;
    private String attributelist;
    /**
     * Price range from selectProperty. It is shown as ￥min-max while no value is picked.
     */
    private double maxPrice;
    private double minPrice;
    private int scokeSum;
    /**
     * Property definitions from the latest selectProperty response. Its size is the number of
     * values the user must choose before buying or adding to the cart.
     */
    private List<SelectPropertyBean.DataBean.ProListBean> proList;
    /**
     * Holds one label per chosen value. Ordering requires its size to equal proList's size; for
     * example, with two properties and only one picked, the order is refused with a toast.
     */
    private ArrayList<String> attributeList;
    /**
     * Quantity shown in the popup. showPop resets it to 1, and the reduce button never takes it
     * below 1.
     */
    private int mCount = 1;
    /**
     * These views live inside the current popup and are reassigned by each showPop; onClick and
     * updateGoodPrice write to them, so they are only usable after a popup has been shown.
     */
    private TextView tv_stock;
    private TextView tv_price;
    private TextView tv_count;
    private double price;
    /**
     * Name/value pairs for the current selection. They are serialized into the cart request body
     * and into the GoodsInfo property list used for direct purchase.
     */
    private ArrayList<SeletorAttributeBean> seletorAttributeBeanArrayList;
    private String goodsImg;
    /**
     * Starts as the stock from the detail response and is then replaced by the selected SKU's
     * stock; both buy paths refuse when it is 0.
     */
    private int scoke;
    private String goodsName;
    /**
     * Unit price sent with the cart and order requests. It is set to minPrice when the popup
     * opens, then to the SKU price after each successful lookup.
     */
    private double goodsPrice;
    private GoodsInfo goodsInfo;
    /**
     * Favourite state from the detail response. A value of 1 shows the empty star, and a tap adds
     * the favourite; any other value shows the filled star, and a tap removes it.
     */
    private int judge;

    /**
     * Creates the collections up front so callbacks can add to them before any response arrives,
     * and starts strAttribute as an empty string so emptiness checks see "" rather than null.
     */
    public GoodsDetailsActivity() {
        tabIndicators = new ArrayList<>();
        tabFragments = new ArrayList<>();
        topImages = new ArrayList<>();
        attributeList = new ArrayList<>();
        strAttribute = "";
        seletorAttributeBeanArrayList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initListener() {
        // When a tab page is selected, its fragment is set as ScrollableLayout's current
        // scrollable container, so the outer layout coordinates with the visible page; the page
        // position indexes tabFragments directly.
        goodsDetailsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scrollView.getHelper().setCurrentScrollableContainer(tabFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // All six page views share this activity's onClick, which dispatches by view id.
        ivBack.setOnClickListener(this);
        rlClassification.setOnClickListener(this);
        tvAddShopCart.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
        tvGoodsPrompt.setOnClickListener(this);
        llGoodsCollection.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // Reads goodsId before setTopBanner and initData, because the detail request and every
        // fragment Bundle need it.
        initTitle(getResources().getString(R.string.goods_details), 0);

        goodsId = getIntent().getStringExtra("goodsId");

        setTopBanner();
        initData();

        tabIndicators.add(getResources().getString(R.string.commodity_introduce));
        tabIndicators.add(getResources().getString(R.string.specification_packaging));
        tabIndicators.add(getResources().getString(R.string.commodity_evaluate));

        // The three fragments receive the same Bundle instance, each carrying the goodsId.
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);

        CommodityIntroduceFragment commodityIntroduceFragment = new CommodityIntroduceFragment();
        commodityIntroduceFragment.setArguments(bundle);
        SpecificationPackagingFragment specificationPackagingFragment = new SpecificationPackagingFragment();
        specificationPackagingFragment.setArguments(bundle);
        CommodityEvaluateFragment commodityEvaluateFragment = new CommodityEvaluateFragment();
        commodityEvaluateFragment.setArguments(bundle);

        tabFragments.add(commodityIntroduceFragment);
        tabFragments.add(specificationPackagingFragment);
        tabFragments.add(commodityEvaluateFragment);

        goodsDetailsTab.setupWithViewPager(goodsDetailsViewPager);
        // A limit of 4 exceeds the three pages, so every fragment stays created while the user
        // switches tabs.
        goodsDetailsViewPager.setOffscreenPageLimit(4);
        ScrollPagerAdapter scrollPagerAdapter = new ScrollPagerAdapter(getSupportFragmentManager(), tabIndicators, tabFragments);
        goodsDetailsViewPager.setAdapter(scrollPagerAdapter);

        // Page 0 is shown first and no page-change event fires for it, so its fragment is set as
        // the scroll container here.
        scrollView.getHelper().setCurrentScrollableContainer(tabFragments.get(0));
    }

    /**
     * Configures and starts the banner with topImages. It is called once from initialized while
     * the list is still empty and again after the detail response fills it.
     */
    private void setTopBanner() {

        if (topBanner != null) {
            topBanner.setBannerStyle(0);          //图片指示器的默认设置
            topBanner.setImageLoader(new GlideImageLoader());              //图片加载框架
            topBanner.setImages(topImages);
            topBanner.setBannerAnimation(Transformer.DepthPage);      //切换动画效果
            // Auto play is disabled, so the 5000 ms delay on the next line takes effect only if
            // auto play is turned back on.
            topBanner.isAutoPlay(false);                                  //禁止banner自动轮播
            topBanner.setDelayTime(5000);                             //轮播间隔
            topBanner.setIndicatorGravity(6);              //指示器位置
            topBanner.start();
        }
    }

    private void initData() {

        // Sends a JSON body {"goods_id": goodsId} with the user's token header. A response code
        // other than 100000 is ignored without any message, and only the first element of data is
        // used.
        JSONObject object = new JSONObject();

        try {
            object.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/shop/goodsDetails.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("商品详情", response);
                        Gson gson = new Gson();
                        GoodsDetailsBean goodsDetailsBean = gson.fromJson(response, GoodsDetailsBean.class);
                        if (goodsDetailsBean.getCode() != 100000) return;
                        GoodsDetailsBean.DataBean dataBean = goodsDetailsBean.getData().get(0);

                        List<String> goodsImgs = dataBean.getGoodsImgs();
                        // Appends the image URLs to the list the banner already holds, then reruns
                        // setTopBanner so the banner shows them.
                        topImages.addAll(goodsImgs);

                        setTopBanner();

                        goodsName = dataBean.getGoodsName();
                        List<String> propertyName = dataBean.getPropertyName();
                        String proName = "";
                        // Joins the property names with no separator; for example, names A and B
                        // make the row read 选择AB.
                        for (String names : propertyName) {
                            proName += names;
                        }

                        tvProname.setText("选择" + proName);
                        tvGoodsIntroduction.setText(goodsName);
                        tvGoodsPrice.setText(String.valueOf(dataBean.getPrice()));
                        scoke = dataBean.getScoke();
                        tvStock.setText("库存：" + scoke);
                        tvSold.setText("已售：" + dataBean.getSales_volume());
                        // The star and judge are updated only when a token exists; logged-out
                        // users keep the layout's icon, and judge keeps its default of 0.
                        if (!TextUtils.isEmpty(getMyAppUser().getToken())) {
                            judge = dataBean.getJudge();
                            if (judge == 1) {
                                ivStarCollection.setImageResource(R.mipmap.star_collection);
                            } else {
                                ivStarCollection.setImageResource(R.mipmap.star_collection_ok);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up each @BindView field in the activity's view hierarchy, so the
        // layout must already be set when it runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from both the page and the popup. For the classification, buy and cart
        // views, type is assigned right after selectProperty issues its request; showPop reads
        // type when the response arrives to decide which popup buttons appear.
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.rl_classification:
                selectProperty();
                // Type 2 shows the popup with separate buy and cart buttons, while types 0 and 1
                // show only the confirm button.
                type = 2;
                break;
            case R.id.tv_buy_now:
                if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后购买");
                } else {
                    selectProperty();
                    type = 1;
                }
                break;
            case R.id.tv_add_shopCart:
                if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后加入购物车");
                } else {
                    selectProperty();
                    type = 0;
                }
                break;
            //加
            case R.id.add_count_img:
                // Changes the quantity shown in the currently open popup.
                mCount++;
                tv_count.setText(String.valueOf(mCount));
                break;
            //减
            case R.id.reduce_count_img:
                // Keeps the quantity at least 1; pressing reduce at 1 only redraws "1".
                if (mCount > 1) {
                    mCount--;
                    tv_count.setText(String.valueOf(mCount));
                } else {
                    tv_count.setText("1");
                }
                break;
            // The meaning of the confirm button depends on type. Type 1 runs the buy checks
            // (stock, login, all properties chosen), and type 0 runs the cart checks; with type 2
            // the confirm button is hidden.
            case R.id.tv_confirm:
                if (type == 1) {
                    if (scoke == 0) {
                        ToastUtils.showMessageDefault("本商品库存不足");
                    } else if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                        ToastUtils.showMessageDefault("请登录后购买");
                    } else if (proList.size() != attributeList.size()) {
                        ToastUtils.showMessageDefault(getString(R.string.input_commodity_attributes));
                    } else {
                        // Direct purchase builds a single GoodsInfo from the current count, image,
                        // price, name and selection. It clears the shared cart manager so the
                        // order contains only this item, then opens OrderActivity with type 0 and
                        // payType 0.
                        goodsInfo = new GoodsInfo();
                        goodsInfo.setGoodscount(mCount);
                        goodsInfo.setGoodsIcon(goodsImg);
                        goodsInfo.setGoodsId(Integer.parseInt(goodsId));
                        goodsInfo.setGoodsPrice(goodsPrice);
                        goodsInfo.setGoodsName(goodsName);
                        goodsInfo.setPropertyList(JSON.toJSONString(seletorAttributeBeanArrayList));
                        ShoppingCartManager.getInstance().clear();
                        ShoppingCartManager.getInstance().addGoods(goodsInfo);
                        Intent intent = new Intent(mContext, OrderActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("payType", 0);
                        startActivity(intent);
                        pop.dismiss();
                    }
                } else if (type == 0) {
                    if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                        ToastUtils.showMessageDefault("请登录后加入购物车");
                    } else if (proList.size() != attributeList.size()) {
                        ToastUtils.showMessageDefault(getString(R.string.input_commodity_attributes));
                    } else {
                        addShopCart();
                    }
                }
                break;
            //加入购物车
            case R.id.pop_add_shopCart:
                // The cart button of a type-2 popup uses the same login and completeness checks as
                // the type-0 confirm.
                if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后加入购物车");
                } else if (proList.size() != attributeList.size()) {
                    ToastUtils.showMessageDefault(getString(R.string.input_commodity_attributes));
                } else {
                    addShopCart();
                }
                break;
            //立即购买
            case R.id.pop_buy_now:
                // The buy button of a type-2 popup uses the same stock, login and completeness
                // checks as the type-1 confirm, then builds the same single-item order.
                if (scoke == 0) {
                    ToastUtils.showMessageDefault("本商品库存不足");
                } else if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后购买");
                } else if (proList.size() != attributeList.size()) {
                    ToastUtils.showMessageDefault(getString(R.string.input_commodity_attributes));
                } else {
                    goodsInfo = new GoodsInfo();
                    goodsInfo.setGoodscount(mCount);
                    goodsInfo.setGoodsIcon(goodsImg);
                    goodsInfo.setGoodsId(Integer.parseInt(goodsId));
                    goodsInfo.setGoodsPrice(goodsPrice);
                    goodsInfo.setGoodsName(goodsName);
                    goodsInfo.setPropertyList(JSON.toJSONString(seletorAttributeBeanArrayList));
                    ShoppingCartManager.getInstance().clear();
                    ShoppingCartManager.getInstance().addGoods(goodsInfo);
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("payType", 0);
                    startActivity(intent);
                    pop.dismiss();
                }
                break;
            //在线咨询
            case R.id.tv_goods_prompt:
                // The consultation request is made only when a token is present.
                if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后进行商品咨询");
                } else {
                    initIm();
                }
                break;
            case R.id.ll_goods_collection:
                // The favourite toggle depends on judge. With judge 1, a tap calls
                // goodsCollection, which sets judge to 0 on success; the next tap then calls
                // deleteGoods, which sets it back to 1.
                if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后进行收藏");
                } else if (judge == 1) {
                    goodsCollection();
                } else {
                    deleteGoods();
                }
                break;
        }
    }

    private void deleteGoods() {

        // Removes this product from the favourites. On code 100000 it sets judge to 1 and shows
        // the empty star, so the next tap adds it again; on any other code it shows the server
        // message and leaves the state unchanged.
        JSONObject object = new JSONObject();

        try {
            object.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/shop/delfavoritesByGoodsId.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除收藏的商品", response );
                        Gson gson = new Gson();
                        FollowGoodsBean followGoodsBean = gson.fromJson(response, FollowGoodsBean.class);
                        if (followGoodsBean.getCode() == 100000) {
                            judge = 1;
                            ivStarCollection.setImageResource(R.mipmap.star_collection);
                        } else {
                            ToastUtils.showMessageDefault(followGoodsBean.getMessage());
                        }
                    }
                });
    }

    private void goodsCollection() {

        // Adds this product to the favourites. The response is parsed with GetConsultationBean
        // only for its code and message; on success judge becomes 0 and the star is drawn filled.
        JSONObject object = new JSONObject();

        try {
            object.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/shop/insertCollection.do")
                .addHeader("token",getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("收藏商品", response );
                        Gson gson = new Gson();
                        GetConsultationBean getConsultationBean = gson.fromJson(response, GetConsultationBean.class);
                        if (getConsultationBean.getCode() == 100000) {
                            ToastUtils.showMessageDefault("收藏成功");
                            judge = 0;
                            ivStarCollection.setImageResource(R.mipmap.star_collection_ok);
                        } else {
                            ToastUtils.showMessageDefault(getConsultationBean.getMessage());
                        }
                    }
                });
    }

    private void initIm() {

        // Requests a consultation target with role 1 and no token header. On success it opens
        // ChatActivity with the returned customer-service user id, as a string, and the app key.
        JSONObject object = new JSONObject();

        try {
            object.put("role", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/Customer/getConsultation.do")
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

    private void addShopCart() {

        // A fastjson object is used so the selection list is serialized as a nested array. num and
        // price are sent as strings; for example, mCount 2 and goodsPrice 19.9 give "2" and
        // "19.9".
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("goods_id", goodsId);
        jsonObject.put("num", String.valueOf(mCount));
        jsonObject.put("price", String.valueOf(goodsPrice));
        jsonObject.put("goodsCartProperty", seletorAttributeBeanArrayList);

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/shop/insertGoodsCart.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(jsonObject.toJSONString())
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("加入购物车", response);
                        Gson gson = new Gson();
                        InsertGoodsCartBean insertGoodsCartBean = gson.fromJson(response, InsertGoodsCartBean.class);
                        if (insertGoodsCartBean.getCode() == 100000) {
                            ToastUtils.showMessageDefault("加入成功");
                            // Only a successful add closes the popup; a failure keeps it open with
                            // the server message shown.
                            pop.dismiss();
                        } else {
                            ToastUtils.showMessageDefault(insertGoodsCartBean.getMessage());
                        }
                    }
                });
    }

    //选择商品的颜色分类以及大小
    private void selectProperty() {

        // Sends the id under the key "goodsId". On success it stores the price range, image, total
        // stock and proList in fields, then builds a new popup from the property values.
        JSONObject object = new JSONObject();

        try {
            object.put("goodsId", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/shop/selectProperty.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("选择颜色分类", response);
                        Gson gson = new Gson();
                        SelectPropertyBean selectPropertyBean = gson.fromJson(response, SelectPropertyBean.class);
                        if (selectPropertyBean.getCode() == 100000) {
                            SelectPropertyBean.DataBean data = selectPropertyBean.getData();
                            maxPrice = data.getMaxPrice();
                            minPrice = data.getMinPrice();
                            goodsImg = data.getGoodsImg();
                            scokeSum = data.getScokeSum();
                            proList = data.getProList();
                            List<List<SelectPropertyBean.DataBean.ProValueListBean>> proValueList = data.getProValueList();
                            showPop(maxPrice, minPrice, goodsImg, scokeSum, proList, proValueList);
                        } else {
                            ToastUtils.showMessageDefault(selectPropertyBean.getMessage());
                        }
                    }
                });
    }

    private void showPop(double maxPrice, double minPrice, String goodsImg, int scokeSum, List<SelectPropertyBean.DataBean.ProListBean> proList, List<List<SelectPropertyBean.DataBean.ProValueListBean>> proValueList) {

        // Each popup starts with a quantity of 1 and no chosen labels, so the completeness check
        // fails until the user picks every property again.
        mCount = 1;
        attributeList.clear();
        // A good without properties has this one price; choosing properties looks the price up.
        goodsPrice = minPrice;

        pop = new CustomPopWindow(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_commodity_specification, null);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView pop_add_shopCart = view.findViewById(R.id.pop_add_shopCart);
        TextView pop_buy_now = view.findViewById(R.id.pop_buy_now);
        ImageView iv_dismiss = view.findViewById(R.id.iv_dismiss);
        tv_stock = view.findViewById(R.id.tv_stock);
        tv_price = view.findViewById(R.id.tv_price);
        tv_count = view.findViewById(R.id.tv_count);
        ImageView reduce_count_img = view.findViewById(R.id.reduce_count_img);
        ImageView add_count_img = view.findViewById(R.id.add_count_img);
        reduce_count_img.setOnClickListener(this);
        add_count_img.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        ImageView iv_goods = view.findViewById(R.id.iv_goods);
        // Doubles are concatenated directly into the text; for example, a range of 10.0 to 25.0 is
        // shown as ￥10.0-25.0.
        tv_price.setText("￥" + minPrice + "-" + maxPrice);
        tv_stock.setText("库存：" + scokeSum);
        Glide.with(mContext).load(goodsImg).into(iv_goods);

        pop_buy_now.setOnClickListener(this);
        pop_add_shopCart.setOnClickListener(this);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // Types 0 and 1 show only the confirm button, whose action onClick chooses by type. Type 2
        // shows separate cart and buy buttons.
        if (type == 0) {
            tv_confirm.setVisibility(View.VISIBLE);
            pop_add_shopCart.setVisibility(View.GONE);
            pop_buy_now.setVisibility(View.GONE);
        } else if (type == 1) {
            tv_confirm.setVisibility(View.VISIBLE);
            pop_add_shopCart.setVisibility(View.GONE);
            pop_buy_now.setVisibility(View.GONE);
        } else if (type == 2) {
            tv_confirm.setVisibility(View.GONE);
            pop_add_shopCart.setVisibility(View.VISIBLE);
            pop_buy_now.setVisibility(View.VISIBLE);
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        CommodityPropertyAdapter commodityPropertyAdapter = new CommodityPropertyAdapter(mContext, proList, proValueList);
        recyclerview.setAdapter(commodityPropertyAdapter);

        // The adapter calls updatePrice after a pick with two maps keyed by an integer index. The
        // callback rebuilds all selection state from scratch and then looks up the SKU.
        commodityPropertyAdapter.setUpdatePriceOnClickListener(new CommodityPropertyAdapter.UpdatePriceOnClickListener() {
            @Override
            public void updatePrice(HashMap<Integer, String> mapInfo, HashMap<Integer, String> mapAttribute) {

                attributeList.clear();
                seletorAttributeBeanArrayList.clear();
                strAttribute = "";

                // Pairs each key with the proList entry whose index equals it. A key with no
                // matching entry adds nothing, and entries sharing an index each add a pair.
                for (Integer integer : mapAttribute.keySet()) {
                    for (SelectPropertyBean.DataBean.ProListBean pro : proList) {
                        int index = pro.getIndex();
                        if (index == integer) {
                            SeletorAttributeBean seletorAttributeBean = new SeletorAttributeBean();
                            pro_name = pro.getPro_name();
                            attribute = mapAttribute.get(integer);
                            seletorAttributeBean.setCartProperty(pro_name);
                            seletorAttributeBean.setCartPropertyValue(attribute);
                            seletorAttributeBeanArrayList.add(seletorAttributeBean);
                        }
                    }
                }

                // This JSON is only logged; the list itself is what the cart and order paths
                // serialize.
                attributelist = JSON.toJSONString(seletorAttributeBeanArrayList);
                Log.e("attributelist", attributelist);

                // Collects one label per entry in mapInfo. This count is what the purchase paths
                // compare with the size of proList.
                for (Integer integer : mapInfo.keySet()) {
                    String label = mapInfo.get(integer);
                    attributeList.add(label);
                }

                // Joins the labels with commas and no trailing comma; for example, labels 3 and 7
                // give "3,7", and a single label gives just that label.
                for (int i = 0; i < attributeList.size(); i++) {
                    if (i == attributeList.size() - 1) {
                        strAttribute += attributeList.get(i);
                    } else {
                        strAttribute += attributeList.get(i) + ",";
                    }
                }

                Log.e("strAttribute", "strAttribute :" + strAttribute);
                updateGoodPrice();
            }
        });

        // A focusable, outside-touchable popup lets a tap outside it close it; it is shown at the
        // bottom of the window holding the tab layout.
        pop.setFocusable(true);
        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.showAtLocation(goodsDetailsTab, Gravity.BOTTOM, 0, 0);
    }

    private void updateGoodPrice() {

        // With no labels chosen, the popup shows the full price range and total stock without
        // making a request.
        if (TextUtils.isEmpty(strAttribute)) {
            tv_price.setText("￥" + minPrice + "-" + maxPrice);
            tv_stock.setText("库存：" + scokeSum);
        } else {
            JSONObject object = new JSONObject();

            try {
                // Sends goodsId together with the comma-joined labels as skuGroupId to look up one
                // SKU.
                object.put("goodsId", goodsId);
                object.put("skuGroupId", strAttribute);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/shop/selectSku.do")
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext, false, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("根据属性获取商品价格", response);
                            Gson gson = new Gson();
                            UpdateGoodPriceBean updateGoodPriceBean = gson.fromJson(response, UpdateGoodPriceBean.class);
                            if (updateGoodPriceBean.getCode() == 100000) {
                                // Clearing strAttribute is harmless, because updatePrice rebuilds
                                // it from the maps on the next pick.
                                strAttribute = "";
                                goodsPrice = updateGoodPriceBean.getData().getPrice();
                                // Overwriting scoke makes the buy paths check this SKU's stock
                                // instead of the product total.
                                scoke = updateGoodPriceBean.getData().getScoke();
                                tv_price.setText("￥" + goodsPrice);
                                tv_stock.setText("库存：" + scoke);
                            } else {
                                ToastUtils.showMessageDefault(updateGoodPriceBean.getMessage());
                            }
                        }
                    });
        }

    }
}
