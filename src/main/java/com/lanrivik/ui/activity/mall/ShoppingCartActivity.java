/*
 * Shows the signed-in user's shopping cart: it fetches the cart list from the server on every
 * resume, lets the user select, delete and change quantities through ShoppingCartAdapter, and
 * sends the selected goods to the order screen. The adapter owns the selection maps and reports
 * back through listener callbacks, while the activity keeps mData as the one list handed to the
 * adapter and changes it in place. Deletion is split between deleteGoods and its response handler,
 * which share the type, mposition and commodityList fields, so these must be set before each call.
 * Each request is a JSON POST with the user's token header, and each response is parsed with Gson.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.CommodityBean;
import com.lanrivik.adapter.DeleteGoodsBean;
import com.lanrivik.adapter.ShoppingCartAdapter;
import com.lanrivik.adapter.UpdateGoodsCartNumBean;
import com.lanrivik.engine.ShoppingCartManager;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.CheckBoxStatusBean;
import com.lanrivik.model.net.bean.GoodsCartListBean;
import com.lanrivik.model.net.bean.GoodsInfo;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the back and checkout views and as refresh listener for the
 * pull-to-refresh layout.
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, SwipeRefresh.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.shopping_cart_recyclerView)
    RecyclerView shoppingCartRecyclerView;
    @BindView(R.id.shopping_cart_refresh)
    SwipeRefreshLayout shoppingCartRefresh;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.all_check)
    CheckBox allCheck;
    @BindView(R.id.all_delete)
    ImageView allDelete;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Passed to the adapter constructor once; the activity itself never changes it afterwards.
     */
    private ArrayList<CheckBoxStatusBean> checkBoxStatusBeanArrayList = new ArrayList<>();
    /**
     * Rows from the last successful list response; it is cleared and refilled in place rather than
     * replaced, so the adapter, select-all and delete handlers all work on the same list object.
     */
    private List<GoodsCartListBean.DataBean> mData=new ArrayList<>();
    /**
     * Payload for deleteGoods: one bean holding the cart id for a single delete, or every value of
     * the adapter's selection map for a batch delete.
     */
    private List<CommodityBean> commodityList=new ArrayList<>();
    /**
     * Refers to the adapter's own selection map, not a copy, so clearing that map after a batch
     * delete also empties this field.
     */
    private HashMap<Integer, CommodityBean> commodityBeanHashMap;
    /**
     * Set before deleteGoods is called and read again when its response arrives, to choose between
     * removing one row locally and reloading the whole list.
     */
    private int type=1;//0表示单个删除，1表示多个删除;
    /**
     * Adapter position of the row being deleted singly; that index is removed from mData on
     * success.
     */
    private int mposition;
    /**
     * Latest selected goods reported by the adapter's price callback; checkout reads its size and
     * values, so it stays empty until the adapter first reports.
     */
    private HashMap<Integer, GoodsInfo> mGoodsInfoHashMap=new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

 

    /**
     * Routes back and checkout clicks to onClick, ties select-all to the row flags, and turns the
     * delete bar into a batch delete.
     */
    @Override
    protected void initListener() {
    ivBack.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);
         allCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 // Both branches set every row's selected flag to the box state and hand the same
                 // list back to the adapter so it redraws; with an empty cart only the adapter
                 // reset happens.
                 if (isChecked){
                     for (GoodsCartListBean.DataBean dataBean:mData
                          ) {
                         dataBean.setSelected(true);
                     }
                     shoppingCartAdapter.setData(mData);
                 }else{
                     for (GoodsCartListBean.DataBean dataBean:mData
                             ) {
                         dataBean.setSelected(false);
                     }
                     shoppingCartAdapter.setData(mData);
                 }
             }
         });
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's map is read at click time, so it reflects the latest toggles; an
                // empty map only shows a prompt and sends nothing.
                commodityBeanHashMap = shoppingCartAdapter.commodityBeanHashMap;
                if (commodityBeanHashMap.size()==0){
                    ToastUtils.showMessageDefault("请选中要删除的商品");
                }else{
                    // commodityList is rebuilt from the map's values, e.g. rows 0 and 2 checked
                    // give a two-element list, and type 1 makes the response handler reload the
                    // list.
                    commodityList.clear();
                    for (Integer integer : commodityBeanHashMap.keySet()) {
                        CommodityBean commodityBean = commodityBeanHashMap.get(integer);
                        commodityList.add(commodityBean);
                    }
                    type=1;
                    deleteGoods();
                }

            }
        });
    }

    /**
     * Sets the title, attaches a vertical list whose adapter is bound to mData, and registers the
     * adapter's delete, price and quantity callbacks.
     */
    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.shopping_cart), 0);
        shoppingCartRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        shoppingCartAdapter = new ShoppingCartAdapter(mContext,checkBoxStatusBeanArrayList);
        shoppingCartAdapter.setData(mData);
        shoppingCartRecyclerView.setAdapter(shoppingCartAdapter);
        shoppingCartAdapter.setDeleteOnClickListner(new ShoppingCartAdapter.DeleteOnClickListner() {
            @Override
            public void delete(int goodsCartId,int position) {
               // A single delete wraps the cart id in a new bean with only its id set and records
               // the row position for the response handler.
               type=0;
                mposition = position;
                commodityList.clear();
                CommodityBean commodityBean = new CommodityBean();
                commodityBean.setId(String.valueOf(goodsCartId));
                commodityList.add(commodityBean);
                deleteGoods();
            }
        });
        shoppingCartAdapter.setUpdatePriceOnClickListener(new ShoppingCartAdapter.UpdatePriceOnClickListener() {
            @Override
            public void updatePrice(HashMap<Integer, GoodsInfo> goodsInfoHashMap) {
                // Stored for checkout, which sends exactly these goods.
                mGoodsInfoHashMap = goodsInfoHashMap;
                // The total is count times price summed over the selected goods, e.g. 2 at 9.5
                // plus 1 at 3 gives 22.0, shown as 22.00 by the 0.00 pattern; the checkout label
                // counts selected entries, not units.
                double totalPrice=0;
                for (Integer integer : goodsInfoHashMap.keySet()) {
                    GoodsInfo goodsInfo = goodsInfoHashMap.get(integer);
                    double goodsPrice = goodsInfo.getGoodsPrice();
                    int goodscount = goodsInfo.getGoodscount();
                    String propertyList = goodsInfo.getPropertyList();
                    Log.e("propertyList",propertyList);
                    totalPrice += goodscount *goodsPrice;
                }
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String format = decimalFormat.format(totalPrice);
                tvTotalPrice.setText("￥"+format);
                tvSettlement.setText("去结算（"+goodsInfoHashMap.size()+"）");
            }
        });
        shoppingCartAdapter.setUpdateGoodsCountOnClickListener(new ShoppingCartAdapter.UpdateGoodsCountOnClickListener() {
            @Override
            public void updateCount(int goodsCartId, int num) {
                // Quantity changes go straight to the server; nothing in the list is redrawn here.
                updateGoodsCount(goodsCartId,num);
            }
        });
    }

    /**
     * Sends the cart id and new quantity, both as strings, to the update endpoint. Network errors
     * are ignored, and a response whose code differs from 100000 only shows its message as a
     * toast.
     */
    private void updateGoodsCount(int goodsCartId, int num) {
        JSONObject jsonObject=new JSONObject();
        // Both values are non-null strings, so put does not fail here and the catch only prints a
        // trace.
        try {
            jsonObject.put("goodsCartId", String.valueOf(goodsCartId));
            jsonObject.put("num", String.valueOf(num));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.example/mall/webappapi/shop/updateGoodsCart.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("购物车加减", response);
                        Gson gson=new Gson();
                        UpdateGoodsCartNumBean updateGoodsCartNumBean = gson.fromJson(response, UpdateGoodsCartNumBean.class);
                        if (updateGoodsCartNumBean.getCode()!=100000){
                            ToastUtils.showMessageDefault(updateGoodsCartNumBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Each return to this screen reloads the cart and unticks select-all. initData is
     * asynchronous, so initSeletorData clears the flags on the rows already held while fresh rows
     * arrive later from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initSeletorData();
        // Unchecking fires the select-all listener only if the box was checked, which then clears
        // every row flag and resets the adapter.
        allCheck.setChecked(false);
    }

    /**
     * Posts commodityList under the key goodsCartId with fastjson, which writes the list as a JSON
     * array of the bean objects. On success, type 0 removes the row at mposition and resets the
     * adapter, while type 1 reloads the list and empties both commodityList and the adapter's
     * selection map; other codes show the server message.
     */
    private void deleteGoods() {
        com.alibaba.fastjson.JSONObject jsonObject=new com.alibaba.fastjson.JSONObject();
        if (type==0){
            jsonObject.put("goodsCartId", commodityList);
        }else if (type==1){
            jsonObject.put("goodsCartId",commodityList);
        }
        Log.e("delete",jsonObject.toJSONString());
        OkHttpUtils
                .postString()
                .url("https://server.example/mall/webappapi/shop/deleteGoodsCartById.do")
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
                        Log.e("删除商品", response);
                        Gson gson=new Gson();
                        DeleteGoodsBean deleteGoodsBean = gson.fromJson(response, DeleteGoodsBean.class);
                        if (deleteGoodsBean.getCode()==100000){
                            if (type==0){
                                // Removing by index depends on mData not having been reloaded
                                // between the click and this response.
                                mData.remove(mposition);
                                shoppingCartAdapter.setData(mData);
                            }else if (type==1){
                                // Reloading replaces mData from the server, so all removed rows
                                // disappear at once.
                                initData();
                                commodityList.clear();
                                // This also empties commodityBeanHashMap, since both names hold
                                // the same map.
                                shoppingCartAdapter.commodityBeanHashMap.clear();
                            }

                        }else{
                            ToastUtils.showMessageDefault(deleteGoodsBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 清除全部条目的选中状态
     */
    private void initSeletorData() {
        for (GoodsCartListBean.DataBean dataBean : mData
                ) {
            dataBean.setSelected(false);
        }
    }

    /**
     * 初始化 条目
     */
    private void initData() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url("https://server.example/mall/webappapi/shop/selectGoodsCartList.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("购物车列表", response);
                        Gson gson=new Gson();
                        GoodsCartListBean goodsCartListBean = gson.fromJson(response, GoodsCartListBean.class);
                        // On success the server rows replace mData in place and the adapter is
                        // reset; llBitmap is shown when the cart is empty and hidden otherwise.
                        // Other codes keep the old rows and show the message.
                        if (goodsCartListBean.getCode()==100000){
                            List<GoodsCartListBean.DataBean> data = goodsCartListBean.getData();
                            mData.clear();
                            mData.addAll(data);
                            shoppingCartAdapter.setData(mData);
                            if (mData.size()==0){
                                llBitmap.setVisibility(View.VISIBLE);
                            }else{
                                llBitmap.setVisibility(View.GONE);
                            }
                        }else{
                            ToastUtils.showMessageDefault(goodsCartListBean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity after the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }

    /**
     * Back finishes through the base helper. Checkout refuses when nothing is selected; otherwise
     * it fills the ShoppingCartManager singleton with the selected goods and opens OrderActivity
     * with type 1 and payType 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_settlement:
                if (mGoodsInfoHashMap.size()==0){
                    ToastUtils.showMessageDefault("请选择购物车商品后进行支付");
                }else{
                    ShoppingCartManager instance = ShoppingCartManager.getInstance();
                    // Clearing first keeps goods from an earlier checkout out of this order.
                    instance.clear();
                    for (Integer integer : mGoodsInfoHashMap.keySet()) {
                        GoodsInfo goodsInfo = mGoodsInfoHashMap.get(integer);
                        instance.addGoods(goodsInfo);
                    }
                    Intent intent=new Intent(mContext,OrderActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("payType",0);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initRefresh() {
        shoppingCartRefresh.setMode(SwipeRefresh.Mode.BOTH);
        shoppingCartRefresh.setOnRefreshListener(this);
        shoppingCartRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));

    }

    @Override
    public void onRefresh() {

    }
}
