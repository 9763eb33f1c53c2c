/*
 * Lists best-selling goods, one row per MallHomeBean RexiaoBean, and reuses the
 * item_recommded_goods layout, so its holder binds the same five view ids as the recommended-goods
 * adapter. setData swaps in the list by reference and rebinds all rows. The list must be set
 * before the RecyclerView asks for a count. Each row loads its image with Glide, shows name, price
 * and sales count, and passes the goods id to HotGoodItemClickListenr on tap.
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
import com.lanrivik.model.net.bean.MallHomeBean;

import java.util.List;

public class HotGoodsAdater extends RecyclerView.Adapter<HotGoodsAdater.HotGoodsViewHolder> {


    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<MallHomeBean.DataBean.RexiaoBean> mGoodsRecommendList;

    public HotGoodsAdater(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HotGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        return new HotGoodsViewHolder(mLayoutInflater.inflate(R.layout.item_recommded_goods, parent, false));

    }

    @Override
    public void onBindViewHolder(HotGoodsViewHolder holder, int position) {
        final MallHomeBean.DataBean.RexiaoBean rexiaoBean = mGoodsRecommendList.get(position);
        Glide.with(mContext).load(rexiaoBean.getGoodsImg()).into(holder.goodsImg);
        holder.goodsName.setText(rexiaoBean.getGoodsName());
        // Price comes from getPrice here, not getGoodsPrice as in the recommended-goods bean, and
        // is shown unformatted.
        holder.tvPrice.setText(String.valueOf(rexiaoBean.getPrice()));
        holder.goodNumber.setText("已售：" + rexiaoBean.getSalesVolume());
        // The click handler captures this row's bean and reports its goods id, not the adapter
        // position.
        holder.llGoodsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHotGoodItemClickListenr.ItemOnClick(rexiaoBean.getGoodsId());
            }
        });


    }

    @Override
    public int getItemCount() {
        return mGoodsRecommendList.size();
    }

    public void setData(List<MallHomeBean.DataBean.RexiaoBean> goodsRecommendList) {
        mGoodsRecommendList = goodsRecommendList;
        notifyDataSetChanged();
    }

    public class HotGoodsViewHolder extends RecyclerView.ViewHolder {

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

        public HotGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

    /**
     * Read without a null check when a row is tapped, so it has to be set first.
     */
    private HotGoodItemClickListenr mHotGoodItemClickListenr;

    public void setHotGoodItemClickListenr(HotGoodItemClickListenr hotGoodItemClickListenr) {
        mHotGoodItemClickListenr = hotGoodItemClickListenr;
    }

    public interface HotGoodItemClickListenr {
        void ItemOnClick(int goodsId);
    }
}
