/*
 * Fragment that supplies only its fragment_shop layout; its listener and initialization hooks do
 * nothing.
 */
package com.lanrivik.ui.fragment.home;

import com.lanrivik.R;
import com.lanrivik.ui.fragment.BaseFragment;

public class ShopFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initialized() {

    }
}
