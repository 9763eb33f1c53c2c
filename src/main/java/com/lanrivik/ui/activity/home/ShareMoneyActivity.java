/*
 * Shows a two-page tabbed pager, StudyMoneyFragment then ShopMoneyFragment, with a back button and
 * an add button that opens AssignmentActivity. initialized builds the tab titles and fragments,
 * which the pager adapter receives together.
 */
package com.lanrivik.ui.activity.home;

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
import com.lanrivik.ui.fragment.home.ShopMoneyFragment;
import com.lanrivik.ui.fragment.home.StudyMoneyFragment;

import java.util.ArrayList;

/**
 * @Description:赚学费、钱包账户
 */
public class ShareMoneyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.share_money_tab)
    TabLayout shareMoneyTab;
    @BindView(R.id.share_money_viewpage)
    ViewPager shareMoneyViewpage;
    /**
     * Titles and fragments are matched by index: position 0 is the study_money title with
     * StudyMoneyFragment, and position 1 is shop_money with ShopMoneyFragment. initTab only
     * appends, so running it twice would double both lists.
     */
    private ArrayList<String> tabIndicators = new ArrayList<>();
    private ArrayList<BaseFragment> tabFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_money;
    }

    @Override
    protected void initListener() {
        ivAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTab();
    }

    private void initTab() {
        tabIndicators.add(getResources().getString(R.string.study_money));
        tabIndicators.add(getResources().getString(R.string.shop_money));
        tabFragments.add(new StudyMoneyFragment());
        tabFragments.add(new ShopMoneyFragment());
        // The tab strip is attached to the pager before the adapter is set, and that adapter is
        // built from tabIndicators and tabFragments together.
        shareMoneyTab.setupWithViewPager(shareMoneyViewpage);
        ShareMoneyPagerAdapter shareMoneyPagerAdapter = new ShareMoneyPagerAdapter(getSupportFragmentManager(), tabIndicators, tabFragments);
        shareMoneyViewpage.setAdapter(shareMoneyPagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // The add button opens AssignmentActivity; back finishes this screen.
                gotoActivity(AssignmentActivity.class, false);
                break;
            case R.id.iv_back:
                defaultFinish();
                break;
        }
    }
}
