/*
 * Reuses ShareMoneyAdapter unchanged for the shopping-coin list; each row still labels its coin
 * from the trade's own type field.
 */
package com.lanrivik.adapter;

import android.content.Context;

/**
 * 共享币交易大厅的列表（购物币），行和操作同 ShareMoneyAdapter。
 */
public class ShopShareMoneyAdapter extends ShareMoneyAdapter {
    public ShopShareMoneyAdapter(Context context) {
        super(context);
    }
}
