package com.lanrivik.adapter;

import android.content.Context;

/**
 * The user's mall orders to ship.
 */
public class ShopPendingDeliveryAdapter extends ShopOrderAdapter {
    public ShopPendingDeliveryAdapter(Context context) {
        super(context, 1);
    }
}
