/*
 * Lists the goods in a mall order, each row showing the goods image loaded by Glide, its name, its
 * count prefixed with X and its price prefixed with a currency sign. The row views are bound
 * through ButterKnife in the view holder. The goods list is handed in through setData, which swaps
 * the reference and redraws every row.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.GoodsInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class MallOrderAdapter extends RecyclerView.Adapter<MallOrderAdapter.MallOrderViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * A CopyOnWriteArrayList, so get and iteration never fail on a concurrent change. It is null
     * until setData runs, and getItemCount reads it directly.
     */
    private CopyOnWriteArrayList<GoodsInfo> mGoodsInfos;

    public MallOrderAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public MallOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MallOrderViewHolder(mLayoutInflater.inflate(R.layout.item_mall_goods,parent,false));
    }

    @Override
    public void onBindViewHolder(MallOrderViewHolder holder, int position) {
        GoodsInfo goodsInfo = mGoodsInfos.get(position);
        holder.goodsName.setText(goodsInfo.getGoodsName());
        // For a count of 3 and a price of 12.5, the row reads X3, and 12.5 follows the currency
        // sign. Both values are joined using their plain string forms.
        holder.goodsNum.setText("X"+goodsInfo.getGoodscount());
        holder.goodsPrice.setText("￥"+goodsInfo.getGoodsPrice());

        Glide.with(mContext).load(goodsInfo.getGoodsIcon()).into(holder.goodsImg);

    }

    @Override
    public int getItemCount() {
        return mGoodsInfos.size();
    }

    public class MallOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_price)
        TextView goodsPrice;
        @BindView(R.id.goods_num)
        TextView goodsNum;

        public MallOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(CopyOnWriteArrayList<GoodsInfo> goodsInfos) {
        this.mGoodsInfos = goodsInfos;
        notifyDataSetChanged();
    }
}
