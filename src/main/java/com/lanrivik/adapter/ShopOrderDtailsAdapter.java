/*
 * Lists the goods of one mall order on its details screen. It reuses
 * CustomerServiceAdapter.GoodsViewHolder with the item_order_goods layout, the same pair
 * ShopOrderAdapter uses for the goods inside its order rows. setData replaces the list and
 * redraws, and a null list shows nothing.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.ShopOrderDtailsBean;

import java.util.List;

/**
 * The goods of a mall order on its details screen.
 */
public class ShopOrderDtailsAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.GoodsViewHolder> {
    private final Context mContext;
    private List<ShopOrderDtailsBean.DataBean.GoodsBean> mGoods;

    public ShopOrderDtailsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ShopOrderDtailsBean.DataBean.GoodsBean> goods) {
        mGoods = goods;
        notifyDataSetChanged();
    }

    @Override
    public CustomerServiceAdapter.GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerServiceAdapter.GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomerServiceAdapter.GoodsViewHolder holder, int position) {
        ShopOrderDtailsBean.DataBean.GoodsBean goods = mGoods.get(position);
        // Binds name, image, unit price and quantity through the shared holder, the same four
        // values ShopOrderAdapter passes for its goods rows.
        holder.bind(goods.getGoods_name(), goods.getGoods_img(), goods.getGoods_price(), goods.getBuy_num());
    }

    @Override
    public int getItemCount() {
        return mGoods == null ? 0 : mGoods.size();
    }
}
