/*
 * Shows share-money records in a two-tab pager, pending and completed, in one of two modes
 * selected by the launch and partake buttons. The mode, 1 or 2, is stored in the static number
 * and, together with currencyTradingId, in a Bundle under "num" that is given to both tab
 * fragments. The mode is chosen at start from whether a currencyTradingId extra is present. Each
 * button click builds new fragments with a fresh Bundle and a new adapter in place of the old
 * ones.
 */
package com.lanrivik.ui.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.R;
import com.lanrivik.adapter.ShareMoneyPagerAdapter;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.fragment.BaseFragment;
import com.lanrivik.ui.fragment.mine.ShareMoneyRecordCompletedFragment;
import com.lanrivik.ui.fragment.mine.ShareMoneyRecordToTeatedFragment;

import java.util.ArrayList;

/**
 * 获取分享赚钱记录
 */
public class ShareMoneyRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.share_money_tab)
    TabLayout shareMoneyTab;

    @BindView(R.id.share_money_viewpage)
    ViewPager shareMoneyViewpage;

    @BindView(R.id.tv_launch)
    TextView tvLaunch;

    @BindView(R.id.tv_partake)
    TextView tvPartake;

    /**
     * Two fixed tab titles, shared by every adapter this screen builds.
     */
    private ArrayList<String> tabIndicators = new ArrayList<>();
    /**
     * Always holds exactly the two current fragments; the click handlers clear it before refilling
     * it.
     */
    private ArrayList<BaseFragment> tabFragments = new ArrayList<>();
    private ShareMoneyRecordToTeatedFragment shareMoneyRecordToTeatedFragment;
    private ShareMoneyRecordCompletedFragment shareMoneyRecordCompletedFragment;
    private ShareMoneyPagerAdapter shareMoneyPagerAdapter;
    private Bundle bundle;
    /**
     * Public and static, so the current mode can be read without the Bundle; it is set to 1 or 2
     * on every path through initialized and onClick.
     */
    public static int number;
    private int currencyTradingId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_money_recordl;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvLaunch.setOnClickListener(this);
        tvPartake.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // -1 marks a missing extra and selects launch mode.
        currencyTradingId = getIntent().getIntExtra("currencyTradingId", -1);

        tabIndicators.add("待处理");
        tabIndicators.add("已完成");

        // Launch mode keeps the buttons as the layout draws them and sends -1 as the id.
        if (currencyTradingId == -1) {
            bundle = new Bundle();
            bundle.putInt("currencyTradingId", currencyTradingId);
            bundle.putInt("num", 1);
            number = 1;
            shareMoneyRecordToTeatedFragment = new ShareMoneyRecordToTeatedFragment();
            shareMoneyRecordCompletedFragment = new ShareMoneyRecordCompletedFragment();

            shareMoneyRecordToTeatedFragment.setArguments(bundle);
            shareMoneyRecordCompletedFragment.setArguments(bundle);

            tabFragments.add(shareMoneyRecordToTeatedFragment);
            tabFragments.add(shareMoneyRecordCompletedFragment);

            // The TabLayout is tied to the pager first; it then takes its two titles from the
            // adapter set next.
            shareMoneyTab.setupWithViewPager(shareMoneyViewpage);
            shareMoneyPagerAdapter = new ShareMoneyPagerAdapter(getSupportFragmentManager(), tabIndicators, tabFragments);
            shareMoneyViewpage.setAdapter(shareMoneyPagerAdapter);
        }
        else {
            // Partake mode highlights the partake button and greys out launch before building the
            // tabs with num 2.
            tvLaunch.setBackgroundResource(R.mipmap.launch_no_color_uncheck);
            tvPartake.setBackgroundResource(R.mipmap.partake_check);
            tvLaunch.setTextColor(getResources().getColor(R.color.color_999999));
            tvPartake.setTextColor(getResources().getColor(R.color.white));
            number = 2;
            bundle = new Bundle();
            bundle.putInt("currencyTradingId", currencyTradingId);
            bundle.putInt("num", 2);

            shareMoneyRecordToTeatedFragment = new ShareMoneyRecordToTeatedFragment();
            shareMoneyRecordCompletedFragment = new ShareMoneyRecordCompletedFragment();

            shareMoneyRecordToTeatedFragment.setArguments(bundle);
            shareMoneyRecordCompletedFragment.setArguments(bundle);

            tabFragments.add(shareMoneyRecordToTeatedFragment);
            tabFragments.add(shareMoneyRecordCompletedFragment);

            shareMoneyTab.setupWithViewPager(shareMoneyViewpage);
            shareMoneyPagerAdapter = new ShareMoneyPagerAdapter(getSupportFragmentManager(), tabIndicators, tabFragments);
            shareMoneyViewpage.setAdapter(shareMoneyPagerAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;

            case R.id.tv_launch:
                // Highlights launch, then builds new fragment instances with a fresh Bundle and a
                // new adapter, so both tabs are rebuilt with num 1 and the current
                // currencyTradingId.
                tvLaunch.setBackgroundResource(R.mipmap.launch_check);
                tvPartake.setBackgroundResource(R.mipmap.partake_no_color_uncheck);
                tvLaunch.setTextColor(getResources().getColor(R.color.white));
                tvPartake.setTextColor(getResources().getColor(R.color.color_999999));
                number = 1;

                bundle = new Bundle();
                bundle.putInt("currencyTradingId", currencyTradingId);
                bundle.putInt("num", 1);

                shareMoneyRecordToTeatedFragment = new ShareMoneyRecordToTeatedFragment();
                shareMoneyRecordCompletedFragment = new ShareMoneyRecordCompletedFragment();

                shareMoneyRecordToTeatedFragment.setArguments(bundle);
                shareMoneyRecordCompletedFragment.setArguments(bundle);

                // Without clearing, a click would leave four fragments for two titles.
                tabFragments.clear();
                tabFragments.add(shareMoneyRecordToTeatedFragment);
                tabFragments.add(shareMoneyRecordCompletedFragment);

                shareMoneyTab.setupWithViewPager(shareMoneyViewpage);
                shareMoneyPagerAdapter = new ShareMoneyPagerAdapter(getSupportFragmentManager(), tabIndicators, tabFragments);
                shareMoneyViewpage.setAdapter(shareMoneyPagerAdapter);
                break;

            case R.id.tv_partake:
                // Mirrors the launch case with num 2 and the partake button highlighted.
                tvLaunch.setBackgroundResource(R.mipmap.launch_no_color_uncheck);
                tvPartake.setBackgroundResource(R.mipmap.partake_check);
                tvLaunch.setTextColor(getResources().getColor(R.color.color_999999));
                tvPartake.setTextColor(getResources().getColor(R.color.white));
                number = 2;
                bundle = new Bundle();
                bundle.putInt("currencyTradingId", currencyTradingId);
                bundle.putInt("num", 2);

                shareMoneyRecordToTeatedFragment = new ShareMoneyRecordToTeatedFragment();
                shareMoneyRecordCompletedFragment = new ShareMoneyRecordCompletedFragment();

                shareMoneyRecordToTeatedFragment.setArguments(bundle);
                shareMoneyRecordCompletedFragment.setArguments(bundle);

                tabFragments.clear();
                tabFragments.add(shareMoneyRecordToTeatedFragment);
                tabFragments.add(shareMoneyRecordCompletedFragment);

                shareMoneyTab.setupWithViewPager(shareMoneyViewpage);
                shareMoneyPagerAdapter = new ShareMoneyPagerAdapter(getSupportFragmentManager(), tabIndicators, tabFragments);
                shareMoneyViewpage.setAdapter(shareMoneyPagerAdapter);
                break;
        }
    }
}
