/*
 * Holds one review before it is sent: the caller fills it through the setters, and the getters
 * yield the fields that are written. Each value is a plain int or String with no checks, so star
 * and the other scores accept any int.
 */
package com.lanrivik.model.net.bean;

/**
 * One goods review as the review request sends it (fastjson writes it through the getters).
 */
public class GoodsEvaluatedBean {
    private int orderId;
    private int goodsId;
    /**
     * Stays 0 unless setStar is called.
     */
    private int star;
    private int deliverySpeed;
    private int serviceAttitude;
    /**
     * Stays null unless setEvaluate is called.
     */
    private String evaluate;
    /**
     * An int flag rather than a boolean, so it is written as a number.
     */
    private int anonymous;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getDeliverySpeed() {
        return deliverySpeed;
    }

    public void setDeliverySpeed(int deliverySpeed) {
        this.deliverySpeed = deliverySpeed;
    }

    public int getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(int serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }
}
