package com.lanrivik.adapter;

import android.content.Context;

/**
 * The user's mall orders to receive.
 */
public class ShopToReceivedAdapter extends ShopOrderAdapter {
    public ShopToReceivedAdapter(Context context) {
        super(context, 3);
    }
}
