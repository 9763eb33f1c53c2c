/*
 * Binds each goods entry by passing its name, image, price and quantity to the holder's bind
 * method, which loads the picture with Glide and writes the text. setData accepts a list of
 * GoodsAllBean or of any subtype, so a subclass can reuse the adapter for lists typed to a derived
 * bean. The list is replaced whole and every row refreshed, and a null list shows no rows.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.CustomerGoodsInfoBean;

import java.util.List;

/**
 * The goods of an order on the after-sales screens, one item_order_goods row each.
 */
public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.GoodsViewHolder> {
    private final Context mContext;
    /**
     * The wildcard type lets lists of subtypes be passed in. The adapter only reads from the list
     * and never adds to it.
     */
    private List<? extends CustomerGoodsInfoBean.DataBean.GoodsAllBean> mGoods;

    public CustomerServiceAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<? extends CustomerGoodsInfoBean.DataBean.GoodsAllBean> goods) {
        mGoods = goods;
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        CustomerGoodsInfoBean.DataBean.GoodsAllBean goods = mGoods.get(position);
        // The four fields are unpacked here, so the holder depends on plain values and not on the
        // bean.
        holder.bind(goods.getGoodsName(), goods.getGoodsImg(), goods.getGoodsPrice(), goods.getGoodsNum());
    }

    @Override
    public int getItemCount() {
        return mGoods == null ? 0 : mGoods.size();
    }

    /** One goods row: picture, name, unit price and quantity. */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivGoods;
        private final TextView tvGoodsName, tvGoodsPrice, tvGoodsNum;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvGoodsNum = (TextView) itemView.findViewById(R.id.tv_goods_num);
        }

        public void bind(String name, String img, double price, int num) {
            // Uses the row's own context, so the holder needs no reference to the adapter.
            Glide.with(itemView.getContext()).load(img).into(ivGoods);
            tvGoodsName.setText(name);
            // Price and quantity get prefixes, so 9.9 and 2 show as "￥9.9" and "X2".
            tvGoodsPrice.setText("￥" + price);
            tvGoodsNum.setText("X" + num);
        }
    }
}
