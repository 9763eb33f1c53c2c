/*
 * Holds one name-and-value pair of strings, each read and written only through its own getter and
 * setter, with both null until set.
 */
package com.lanrivik.model.net.bean;

public class PropertyListBean {

    private String cartProperty;
    private String cartPropertyValue;

    public String getCartProperty() {
        return cartProperty;
    }

    public void setCartProperty(String cartProperty) {
        this.cartProperty = cartProperty;
    }

    public String getCartPropertyValue() {
        return cartPropertyValue;
    }

    public void setCartPropertyValue(String cartPropertyValue) {
        this.cartPropertyValue = cartPropertyValue;
    }
}
