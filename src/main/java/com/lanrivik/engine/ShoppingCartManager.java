/*
 * Keeps one process-wide list of goods waiting to be ordered, shared through the single INSTANCE.
 */
package com.lanrivik.engine;

import com.lanrivik.model.net.bean.GoodsInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 待下单的商品：购物车结算或“立即购买”放入，确认订单页读取
 */
public class ShoppingCartManager {
    private static final ShoppingCartManager INSTANCE = new ShoppingCartManager();

    /**
     * The list is copy-on-write, so a reader walks a snapshot while other code adds or clears.
     * addGoods does not check for duplicates.
     */
    public final CopyOnWriteArrayList<GoodsInfo> goodsInfos = new CopyOnWriteArrayList<>();

    public static ShoppingCartManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        goodsInfos.clear();
    }

    public void addGoods(GoodsInfo goodsInfo) {
        goodsInfos.add(goodsInfo);
    }
}
