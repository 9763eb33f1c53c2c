/*
 * A shared goods list adapter for any bean type that extends GoodListBean.DataBean, so subclasses
 * only pick the type and, if needed, the tap behaviour. onBindViewHolder fills the picture, name,
 * price and a sales line, then routes row taps through onItemClick. By default, onItemClick opens
 * GoodsDetailsActivity with the id as a String "goodsId" extra. setData replaces the list and
 * refreshes all rows, and a null list shows none.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.GoodListBean;
import com.lanrivik.ui.activity.mall.GoodsDetailsActivity;

import java.util.List;

/**
 * 商品列表的一行（图片、名称、价格、销量、好评度）；点一行默认打开商品详情
 */
public class GoodsRowAdapter<T extends GoodListBean.DataBean> extends RecyclerView.Adapter<GoodsRowAdapter.GoodsViewHolder> {
    /**
     * Protected so subclasses can use the same context, for example to start activities from their
     * own onItemClick.
     */
    protected final Context mContext;
    private List<T> mData;

    public GoodsRowAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        final T goods = mData.get(position);
        Glide.with(mContext).load(goods.getGoodsImg()).into(holder.ivGoods);
        holder.tvName.setText(goods.getGoodsName());
        holder.tvPrice.setText("￥" + goods.getPrice());
        // Builds one line from the sales volume and the rating value, so 120 and 98 become "已售：120
        // 好评：98", with two spaces between the parts.
        holder.tvSales.setText("已售：" + goods.getSalesVolume() + "  好评：" + goods.getHaopingdu());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(goods.getGoodsId());
            }
        });
    }

    /**
     * An overridable hook: subclasses replace it to send the id somewhere else instead of opening
     * the details screen.
     */
    protected void onItemClick(int goodsId) {
        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", String.valueOf(goodsId));
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivGoods;
        final TextView tvName, tvPrice, tvSales;

        GoodsViewHolder(View itemView) {
            super(itemView);
            ivGoods = itemView.findViewById(R.id.iv_goods);
            tvName = itemView.findViewById(R.id.tv_goods_name);
            tvPrice = itemView.findViewById(R.id.tv_goods_price);
            tvSales = itemView.findViewById(R.id.tv_goods_sales);
        }
    }
}
