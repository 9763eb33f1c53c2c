/*
 * Carries one good into order confirmation: the sender fills it through the setters and the
 * confirming side reads the getters, so every field holds only what the sender set. goodsCartId is
 * a String, unlike the int cart id in GoodsCartListBean, and stays null unless it is set.
 */
package com.lanrivik.model.net.bean;

/**
 * 下单的一件商品：购物车或“立即购买”交给确认订单页的内容
 */
public class GoodsInfo {
    private int goodsId;
    private String goodsName;
    private String goodsIcon;
    private double goodsPrice;
    private int goodscount;
    /**
     * A String form of a cart id. When filling it from GoodsCartListBean, convert the int, for
     * example with String.valueOf(getGoodsCartId()).
     */
    private String goodsCartId;
    /** The chosen properties, a JSON list of {cartProperty, cartPropertyValue}. */
    private String propertyList;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(int goodscount) {
        this.goodscount = goodscount;
    }

    public String getGoodsCartId() {
        return goodsCartId;
    }

    public void setGoodsCartId(String goodsCartId) {
        this.goodsCartId = goodsCartId;
    }

    public String getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(String propertyList) {
        this.propertyList = propertyList;
    }
}
