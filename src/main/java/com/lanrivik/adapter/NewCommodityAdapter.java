/*
 * Shows the newest goods on the mall home page, each with a picture, name and price, inflated
 * through one LayoutInflater made in the constructor. setData replaces the list and refreshes
 * every row. The list needs to be set before the adapter is attached, since getItemCount reads its
 * size directly. A tap passes the goods id to the OnItemClickListenr the caller sets, and that
 * listener decides what opening the goods means.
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
import com.lanrivik.model.net.bean.MallHomeBean;

import java.util.List;

/**
 * 商城首页最新商品
 */
public class NewCommodityAdapter extends RecyclerView.Adapter<NewCommodityAdapter.NewCommodityViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<MallHomeBean.DataBean.ZuixinBean> mList;
    private OnItemClickListenr mOnItemClickListenr;

    public NewCommodityAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public NewCommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewCommodityViewHolder(mLayoutInflater.inflate(R.layout.item_new_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(NewCommodityViewHolder holder, int position) {
        final MallHomeBean.DataBean.ZuixinBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getGoodsImg()).into(holder.goodsImg);
        holder.goodsName.setText(bean.getGoodsName());
        // The price is shown bare through String.valueOf, without the currency sign the other
        // goods lists add, so 25.0 shows as "25.0".
        holder.tvPrice.setText(String.valueOf(bean.getPrice()));
        // A new listener on each bind, so a recycled row reports the goods now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListenr.itemClick(bean.getGoodsId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<MallHomeBean.DataBean.ZuixinBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListenr(OnItemClickListenr onItemClickListenr) {
        mOnItemClickListenr = onItemClickListenr;
    }

    /**
     * The caller implements this to receive the id of the tapped goods.
     */
    public interface OnItemClickListenr {
        void itemClick(int goodsId);
    }

    public class NewCommodityViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView tvPrice;

        public NewCommodityViewHolder(View itemView) {
            super(itemView);
            goodsImg = (ImageView) itemView.findViewById(R.id.goods_img);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
