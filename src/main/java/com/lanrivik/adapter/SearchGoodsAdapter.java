/*
 * Reuses GoodsRowAdapter unchanged, typed to SearchGoodsBean.DataBean, for the goods search result
 * list.
 */
package com.lanrivik.adapter;

import android.content.Context;

import com.lanrivik.model.net.bean.SearchGoodsBean;

/**
 * 商品搜索结果
 */
public class SearchGoodsAdapter extends GoodsRowAdapter<SearchGoodsBean.DataBean> {
    public SearchGoodsAdapter(Context context) {
        super(context);
    }
}
