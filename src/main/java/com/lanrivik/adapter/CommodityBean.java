/*
 * Holds the id of one shopping cart record to delete.
 */
package com.lanrivik.adapter;

/**
 * 要删除的一条购物车记录：{"id":"购物车 id"}
 */
public class CommodityBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
