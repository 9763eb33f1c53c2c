/*
 * Holds one property name and its chosen value as two plain strings, which are read and written
 * only through the getters and setters.
 */
package com.lanrivik.adapter;

public class SeletorAttributeBean {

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
