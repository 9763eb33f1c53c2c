/*
 * Shows shopping-cart rows and tracks which rows are ticked, so a screen can total the price and
 * check out. onBindViewHolder draws each row from the cart data. It also copies the row's ticked
 * state into maps keyed by adapter position and passes the goods map to the price listener after
 * each change. The checkbox, delete, add and reduce controls update the row bean and those maps
 * and forward count changes and deletes to the other listeners. setData must be called before the
 * list is laid out. The price listener must be set before any row binds, since binding calls it
 * without a null check.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.CheckBoxStatusBean;
import com.lanrivik.model.net.bean.GoodsCartListBean;
import com.lanrivik.model.net.bean.GoodsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ShoppingCartViewHolder> {
    /**
     * Maps a position to the goods id, as a string, of a row that bound as selected. A row that
     * binds unselected is removed from it; checkbox taps don't change it.
     */
    private  HashMap<Integer,String> selectedGoodsIds=new HashMap<>();
    /**
     * Maps a position to a GoodsInfo snapshot of each ticked row. This is the map handed to the
     * price listener, and updateSelectedCount writes new counts into it.
     */
    private  HashMap<Integer,GoodsInfo> goodsInfoHashMap=new HashMap<>();
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<GoodsCartListBean.DataBean> mData;
    private ArrayList<CheckBoxStatusBean> mCheckBoxStatusBeanArrayList;
    /**
     * Static, so every adapter instance and any other class share one position-to-bean map. The
     * constructor creates it only once and never replaces it.
     */
    public static HashMap<Integer, CommodityBean> commodityBeanHashMap;
    private UpdatePriceOnClickListener mUpdatePriceOnClickListener;

    public ShoppingCartAdapter(Context context, ArrayList<CheckBoxStatusBean> checkBoxStatusBeanArrayList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mCheckBoxStatusBeanArrayList = checkBoxStatusBeanArrayList;
        if (commodityBeanHashMap == null) {
            commodityBeanHashMap = new HashMap<>();
        }
    }

    @Override
    public ShoppingCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoppingCartViewHolder(mLayoutInflater.inflate(R.layout.item_shopping_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(final ShoppingCartViewHolder holder, final int position) {
        // Final so that the listeners below can capture this row's bean and position. Each handler
        // acts on the row that was bound when it was set.
        final GoodsCartListBean.DataBean dataBean = mData.get(position);
        final boolean selected = dataBean.getSelected();
        Log.e("selected","selected"+selected);
        // Detach the listener of a recycled holder so setChecked does not change the previous item
        holder.shoppingCartCheckbox.setOnCheckedChangeListener(null);
        if (selected) {
            // The bean's own selected flag decides the tick on every bind, so a recycled holder
            // shows the new row's state rather than the old one.
            selectedGoodsIds.put(position,String.valueOf(dataBean.getGoodsId()));
            holder.shoppingCartCheckbox.setChecked(true);
            CommodityBean bean = new CommodityBean();
            final GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setGoodsName(dataBean.getGoodsName());
            goodsInfo.setGoodsPrice(dataBean.getPrice());
            goodsInfo.setGoodsId(dataBean.getGoodsId());
            goodsInfo.setGoodsIcon(dataBean.getGoodsImg());
            goodsInfo.setGoodscount(dataBean.getNum());
            goodsInfo.setGoodsCartId(String.valueOf(dataBean.getGoodsCartId()));
            goodsInfo.setPropertyList(JSON.toJSONString(dataBean.getCartProperty()));
            bean.setId(String.valueOf(dataBean.getGoodsCartId()));
            commodityBeanHashMap.put(position, bean);
            goodsInfoHashMap.put(position,goodsInfo);
            // Each bind of a ticked row sends the whole goods map again, so the listener always
            // gets the full current selection, not a single change.
            mUpdatePriceOnClickListener.updatePrice(goodsInfoHashMap);
        } else {
            holder.shoppingCartCheckbox.setChecked(false);
            selectedGoodsIds.remove(position);
            commodityBeanHashMap.remove(position);
            goodsInfoHashMap.remove(position);
            mUpdatePriceOnClickListener.updatePrice(goodsInfoHashMap);
        }
        // Attached only after setChecked above, so that the programmatic tick does not count as a
        // user tap.
        holder.shoppingCartCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The flag is written back to the bean, so a later rebind of this position
                    // keeps the tick the user chose.
                    dataBean.setSelected(true);
                    CommodityBean bean = new CommodityBean();
                    bean.setId(String.valueOf(dataBean.getGoodsCartId()));
                    commodityBeanHashMap.put(position, bean);
                    final GoodsInfo goodsInfo = new GoodsInfo();
                    goodsInfo.setGoodsName(dataBean.getGoodsName());
                    goodsInfo.setGoodsPrice(dataBean.getPrice());
                    goodsInfo.setGoodsId(dataBean.getGoodsId());
                    goodsInfo.setGoodsIcon(dataBean.getGoodsImg());
                    goodsInfo.setGoodscount(dataBean.getNum());
                    goodsInfo.setGoodsCartId(String.valueOf(dataBean.getGoodsCartId()));
                    goodsInfo.setPropertyList(JSON.toJSONString(dataBean.getCartProperty()));
                    goodsInfoHashMap.put(position,goodsInfo);
                    mUpdatePriceOnClickListener.updatePrice(goodsInfoHashMap);
                } else {
                    dataBean.setSelected(false);
                    commodityBeanHashMap.remove(position);
                    goodsInfoHashMap.remove(position);
                    mUpdatePriceOnClickListener.updatePrice(goodsInfoHashMap);
                }
            }
        });

        Glide.with(mContext).load(dataBean.getGoodsImg()).into(holder.ivGoods);
        holder.goodsName.setText(dataBean.getGoodsName());
        // The price is shown after a fixed currency sign and the count after an "X". For example,
        // price 12.5 and count 2 show as "￥12.5" and "X2".
        holder.goodsPrice.setText("￥" + dataBean.getPrice());
        holder.tvCount.setText("X" + dataBean.getNum());
        holder.tv_updatecount.setText(String.valueOf(dataBean.getNum()));
        holder.tvSpecifications.setText(dataBean.getCartPropertys());
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete listener gets the cart id and the position. This row's entries then
                // leave the selection maps, and the total is refreshed without it.
                mDeleteOnClickListner.delete(dataBean.getGoodsCartId(), position);
                dataBean.setSelected(false);
                commodityBeanHashMap.remove(position);
                goodsInfoHashMap.remove(position);
                mUpdatePriceOnClickListener.updatePrice(goodsInfoHashMap);
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a count of 2 becomes 3: both labels show "3" and "X3", the count
                // listener gets (cartId, 3), the bean stores 3, and a ticked row's total is
                // refreshed.
                int num=dataBean.getNum();
                num=num+1;
                holder.tv_updatecount.setText(String.valueOf(num));
                holder.tvCount.setText("X"+num);
                mUpdateGoodsCountOnClickListener.updateCount(dataBean.getGoodsCartId(),num);
                dataBean.setNum(num);
                updateSelectedCount(position, num);
            }
        });
        holder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num=dataBean.getNum();
                // The count never drops below 1. At 1, a tap still sends 1 to the count listener
                // and leaves both labels at 1.
                if (num>1){
                    num=num-1;
                    holder.tv_updatecount.setText(String.valueOf(num));
                    mUpdateGoodsCountOnClickListener.updateCount(dataBean.getGoodsCartId(),num);
                    dataBean.setNum(num);
                    holder.tvCount.setText("X"+num);
                }else {
                    holder.tv_updatecount.setText("1");
                    mUpdateGoodsCountOnClickListener.updateCount(dataBean.getGoodsCartId(),1);
                    dataBean.setNum(1);
                    holder.tvCount.setText("X1");
                }
                updateSelectedCount(position, dataBean.getNum());

            }
        });
    }

    /**
     * A ticked row's new count also goes into the entry that the total and checkout read.
     */
    private void updateSelectedCount(int position, int num) {
        // An unticked row has no entry here, so its count changes trigger no price refresh.
        if (goodsInfoHashMap.containsKey(position)) {
            goodsInfoHashMap.get(position).setGoodscount(num);
            mUpdatePriceOnClickListener.updatePrice(goodsInfoHashMap);
        }
    }

    @Override
    public int getItemCount() {
        // mData is set only by setData, so this throws if the list asks for a count before the
        // first setData.
        return mData.size();
    }

    /**
     * Replaces the list and redraws all rows. The position-keyed selection maps are cleared, since
     * positions shift; the rebind of each selected row adds it again.
     */
    public void setData(List<GoodsCartListBean.DataBean> data) {
        mData = data;
        commodityBeanHashMap.clear();
        goodsInfoHashMap.clear();
        // The listener may not be set yet when setData is called first, unlike in
        // onBindViewHolder.
        if (mUpdatePriceOnClickListener != null) mUpdatePriceOnClickListener.updatePrice(goodsInfoHashMap);
        notifyDataSetChanged();
    }

    private DeleteOnClickListner mDeleteOnClickListner;
    private UpdateGoodsCountOnClickListener mUpdateGoodsCountOnClickListener;
    public void setDeleteOnClickListner(DeleteOnClickListner deleteOnClickListner) {
        mDeleteOnClickListner = deleteOnClickListner;
    }

    public void setUpdatePriceOnClickListener(UpdatePriceOnClickListener updatePriceOnClickListener){
        mUpdatePriceOnClickListener = updatePriceOnClickListener;
    }
    public void setUpdateGoodsCountOnClickListener(UpdateGoodsCountOnClickListener updateGoodsCountOnClickListener){
        mUpdateGoodsCountOnClickListener=updateGoodsCountOnClickListener;
    }
    /**
     * Called from a row's delete control with the server cart id and the row's adapter position.
     */
    public interface DeleteOnClickListner {
        void delete(int cart_id, int position);
    }

    /**
     * Receives the live position-keyed map, not a copy, each time the selection or a ticked row's
     * count changes.
     */
    public interface UpdatePriceOnClickListener {
        void updatePrice(HashMap<Integer,GoodsInfo> goodsInfoMap);
    }
    /**
     * Receives the new count, which is always 1 or more, for the given cart id.
     */
    public interface UpdateGoodsCountOnClickListener{
        void updateCount(int cart_id, int num);
    }

    public class ShoppingCartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shopping_cart_checkbox)
        CheckBox shoppingCartCheckbox;
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_price)
        TextView goodsPrice;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        @BindView(R.id.tv_updatecount)
        TextView tv_updatecount;
        @BindView(R.id.tv_reduce)
        TextView tvReduce;
        @BindView(R.id.tv_specifications)
        TextView tvSpecifications;


        public ShoppingCartViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, which throws if any
            // id is missing from item_shopping_cart.
            ButterKnife.bind(this, itemView);
        }
    }
}
