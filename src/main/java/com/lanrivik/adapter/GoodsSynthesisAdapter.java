/*
 * Shows the comprehensively sorted goods list using the rows of GoodsRowAdapter and its default
 * tap to details.
 */
package com.lanrivik.adapter;

import android.content.Context;

import com.lanrivik.model.net.bean.GoodsSynthersisBean;

/**
 * 全部商品的综合排序列表
 */
public class GoodsSynthesisAdapter extends GoodsRowAdapter<GoodsSynthersisBean.DataBean> {
    public GoodsSynthesisAdapter(Context context) {
        super(context);
    }
}
