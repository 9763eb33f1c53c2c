/*
 * Reuses the rows of GoodsRowAdapter for classified goods. A tap goes to the caller's
 * ItemOnClickListener with the goods id instead of opening the details screen.
 */
package com.lanrivik.adapter;

import android.content.Context;

import com.lanrivik.model.net.bean.GoodListBean;

/**
 * 分类商品列表：点一行交给 ItemOnClickListener
 */
public class GoodListAdapter extends GoodsRowAdapter<GoodListBean.DataBean> {
    private ItemOnClickListener mItemOnClickListener;

    public GoodListAdapter(Context context) {
        super(context);
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    @Override
    protected void onItemClick(int goodsId) {
        // Needs setItemOnClickListener to be called first, because the default details screen is
        // no longer opened.
        mItemOnClickListener.itemOnClick(goodsId);
    }

    public interface ItemOnClickListener {
        void itemOnClick(int goodsId);
    }
}
