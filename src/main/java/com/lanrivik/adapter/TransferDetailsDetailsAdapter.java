package com.lanrivik.adapter;

import android.content.Context;

/**
 * The goods of an order on the exchange details screen.
 */
public class TransferDetailsDetailsAdapter extends CustomerServiceAdapter {
    public TransferDetailsDetailsAdapter(Context context) {
        super(context);
    }
}
