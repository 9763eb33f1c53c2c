package com.lanrivik.adapter;

import android.content.Context;

/**
 * The user's mall orders to review.
 */
public class ShopToEvaluatedAdapter extends ShopOrderAdapter {
    public ShopToEvaluatedAdapter(Context context) {
        super(context, 4);
    }
}
