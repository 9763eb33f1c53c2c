/*
 * Shows the mall orders as five tabs in a ViewPager, one fragment per order stage. initialized()
 * fills parallel lists of tab titles and fragments, links the TabLayout to the pager, then hands
 * both lists to a ShareMoneyPagerAdapter. The back button closes the screen through onClick.
 */
package com.lanrivik.ui.activity.mall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.R;
import com.lanrivik.adapter.ShareMoneyPagerAdapter;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.fragment.BaseFragment;
import com.lanrivik.ui.fragment.mall.ShopCompletedFragment;
import com.lanrivik.ui.fragment.mall.ShopPendingDeliveryFragment;
import com.lanrivik.ui.fragment.mall.ShopPendingPaymentFragment;
import com.lanrivik.ui.fragment.mall.ShopToEvaluatedFragment;
import com.lanrivik.ui.fragment.mall.ShopToReceivedFragment;

import java.util.ArrayList;

/**
 * @Description: 商城订单界面
 */

public class ShopOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView                ivBack;
    @BindView(R.id.shop_order_tab)
    TabLayout                shopOrderTab;
    @BindView(R.id.shop_order_viewPager)
    ViewPager                shopOrderViewPager;
    /**
     * These are parallel lists: the title at index i belongs to the fragment at index i, so any
     * addition must keep both in the same order.
     */
    private ArrayList<String>   tabIndicators = new ArrayList<String>();
    private ArrayList<BaseFragment> tabFragments  = new ArrayList<BaseFragment>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_shop_order), 0);
        tabIndicators.add(getResources().getString(R.string.tab_pending_payment));
        tabIndicators.add(getResources().getString(R.string.tab_pending_delivery));
        tabIndicators.add(getResources().getString(R.string.tab_goods_to_be_received));
        tabIndicators.add(getResources().getString(R.string.tab_to_be_evaluated));
        tabIndicators.add(getResources().getString(R.string.tab_completed));

        tabFragments.add(new ShopPendingPaymentFragment());
        tabFragments.add(new ShopPendingDeliveryFragment());
        tabFragments.add(new ShopToReceivedFragment());
        tabFragments.add(new ShopToEvaluatedFragment());
        tabFragments.add(new ShopCompletedFragment());

        // setupWithViewPager runs before setAdapter. By default the support TabLayout listens for
        // the pager's adapter changes, so the tabs are still built when the adapter is set two
        // lines later.
        shopOrderTab.setupWithViewPager(shopOrderViewPager);
        // With five pages, a limit of 4 keeps every other page alive, so no order fragment is
        // destroyed while the user switches tabs.
        shopOrderViewPager.setOffscreenPageLimit(4);
        ShareMoneyPagerAdapter pagerAdapter = new ShareMoneyPagerAdapter(getSupportFragmentManager(), tabIndicators, tabFragments);
        shopOrderViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate returns, so the view fields are null until this line.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                defaultFinish();
                break;
            default:
                break;
        }
    }
}
