/*
 * Lists collected goods with a picture, name and price. setData swaps in the whole list and
 * refreshes every row, and a null list shows no rows. Tapping a row opens GoodsDetailsActivity
 * with the goods id as a String extra "goodsId". Tapping the cancel text hands the same String id
 * to the ItemOnClickListener the caller set, and that listener decides what cancelling does.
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
import com.lanrivik.model.net.bean.FollowGoodsBean;
import com.lanrivik.ui.activity.mall.GoodsDetailsActivity;

import java.util.List;

/**
 * 收藏的商品：点一行看详情，点“取消收藏”交给 ItemOnClickListener（商品 id）
 */
public class CollectionGoodsAdapter extends RecyclerView.Adapter<CollectionGoodsAdapter.CollectionViewHolder> {
    private final Context mContext;
    private List<FollowGoodsBean.DataBean> mData;
    /**
     * The cancel tap calls this directly, so it needs to be set before the list can be tapped.
     */
    private ItemOnClickListener mItemOnClickListener;

    public CollectionGoodsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<FollowGoodsBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collection_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        final FollowGoodsBean.DataBean goods = mData.get(position);
        Glide.with(mContext).load(goods.getGoodsImg()).into(holder.ivGoods);
        holder.tvName.setText(goods.getGoodsName());
        // The price follows a yuan sign through string concatenation, so a price of 12.5 shows as
        // "￥12.5".
        holder.tvPrice.setText("￥" + goods.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                // The id goes out as a String, so goods id 42 becomes "42", the same text the
                // cancel listener receives.
                intent.putExtra("goodsId", String.valueOf(goods.getGoodsId()));
                mContext.startActivity(intent);
            }
        });
        // Both listeners are reset on each bind, so a recycled row acts on the goods now bound to
        // it.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemOnClickListener.onClick(String.valueOf(goods.getGoodsId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface ItemOnClickListener {
        void onClick(String id);
    }

    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivGoods;
        final TextView tvName, tvPrice, tvCancel;

        CollectionViewHolder(View itemView) {
            super(itemView);
            ivGoods = itemView.findViewById(R.id.iv_goods);
            tvName = itemView.findViewById(R.id.tv_goods_name);
            tvPrice = itemView.findViewById(R.id.tv_goods_price);
            tvCancel = itemView.findViewById(R.id.tv_cancel_collection);
        }
    }
}
