package com.lanrivik.adapter;

import android.content.Context;

/**
 * The goods of an order on the refund details screen.
 */
public class ExchangeGoodsDetailsAdapter extends CustomerServiceAdapter {
    public ExchangeGoodsDetailsAdapter(Context context) {
        super(context);
    }
}
