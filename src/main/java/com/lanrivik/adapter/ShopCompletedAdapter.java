package com.lanrivik.adapter;

import android.content.Context;

/**
 * The user's mall orders done.
 */
public class ShopCompletedAdapter extends ShopOrderAdapter {
    public ShopCompletedAdapter(Context context) {
        super(context, 5);
    }
}
