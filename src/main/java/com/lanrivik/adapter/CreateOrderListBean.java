/*
 * Plain data holder for one order line: cart id, goods id, quantity, property and property value,
 * and price, each with a getter and setter and no logic of its own.
 */
package com.lanrivik.adapter;

public class CreateOrderListBean {
    private String goodsCartId;
    /**
     * Every field is a String, including quantity and price, so code that needs arithmetic must
     * parse them first.
     */
    private String goods_id, buy_num, property, pro_value, goods_price;

    public String getGoodsCartId() {
        return goodsCartId;
    }

    public void setGoodsCartId(String goodsCartId) {
        this.goodsCartId = goodsCartId;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getPro_value() {
        return pro_value;
    }

    public void setPro_value(String pro_value) {
        this.pro_value = pro_value;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }
}
