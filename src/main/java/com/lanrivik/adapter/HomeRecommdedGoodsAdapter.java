/*
 * Lists recommended goods in a RecyclerView, one item_recommded_goods row per TbGoodsListBean.
 * setData keeps the list by reference and starts a full rebind. getItemCount and onBindViewHolder
 * read that list, so it must be set before layout. Each bind loads the image with Glide, shows
 * name, price and sales count, and sends a row tap to GoodsItemOnClickListener with the item's
 * goods id rather than its position.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.IndexBean;

import java.util.List;

/**
 * 自定义推荐商品的适配器
 */

public class HomeRecommdedGoodsAdapter extends RecyclerView.Adapter<HomeRecommdedGoodsAdapter.RecommdedGoodsViewHoder> {


    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<IndexBean.DataBean.TbGoodsListBean> mTbGoodsList;

    public HomeRecommdedGoodsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecommdedGoodsViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommdedGoodsViewHoder(mLayoutInflater.inflate(R.layout.item_recommded_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommdedGoodsViewHoder holder, int position) {
        final IndexBean.DataBean.TbGoodsListBean tbGoodsListBean = mTbGoodsList.get(position);
        // Glide's into on a recycled ImageView replaces any load still pending there, so a fast
        // scroll does not leave an earlier item's image in place.
        Glide.with(mContext).load(tbGoodsListBean.getGoodsImg()).into(holder.goodsImg);
        holder.goodsName.setText(tbGoodsListBean.getGoodsName());
        // The price is shown as the plain String.valueOf of the getter's value, with no currency
        // sign or fixed decimals.
        holder.tvPrice.setText(String.valueOf(tbGoodsListBean.getGoodsPrice()));
        holder.goodNumber.setText("已售：" + tbGoodsListBean.getSalesVolume());
        // The final bean is captured, so the click reports the id of the goods shown in this row
        // at bind time.
        holder.llGoodsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsItemOnClickListener.itemOnClick(tbGoodsListBean.getGoodsId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTbGoodsList.size();
    }

    public void setData(List<IndexBean.DataBean.TbGoodsListBean> tbGoodsList) {
        mTbGoodsList = tbGoodsList;
        notifyDataSetChanged();
    }

    public class RecommdedGoodsViewHoder extends RecyclerView.ViewHolder {


        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.good_number)
        TextView goodNumber;
        @BindView(R.id.ll_goods_item)
        LinearLayout llGoodsItem;

        public RecommdedGoodsViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Used in each row's click handler without a null check; it must be set before rows can be
     * tapped.
     */
    private GoodsItemOnClickListener mGoodsItemOnClickListener;

    public void setGoodsItemOnClickListener(GoodsItemOnClickListener goodsItemOnClickListener) {
        mGoodsItemOnClickListener = goodsItemOnClickListener;
    }

    public interface GoodsItemOnClickListener {
        void itemOnClick(int goodsId);
    }
}
