/*
 * Shows a screen with a tab strip over a ViewPager of four fragments, all built once in
 * initialized(). The layout id comes from getLayoutId(). initialized() builds the titles and
 * fragments as parallel lists, links the TabLayout to the ViewPager and hands both lists to the
 * pager adapter.
 */
package com.lanrivik.ui.activity.mall;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lanrivik.R;
import com.lanrivik.adapter.ShareMoneyPagerAdapter;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.fragment.BaseFragment;
import com.lanrivik.ui.fragment.mall.StudyCompletedFragment;
import com.lanrivik.ui.fragment.mall.StudyPendingPayMentFragment;
import com.lanrivik.ui.fragment.mall.StudyToClassFragment;
import com.lanrivik.ui.fragment.mall.StudyToEvaluatedFragment;

import java.util.ArrayList;

/**
 * 课程订单：待付款、待上课、待评价、已完成四个标签页
 */
public class StudyOrderActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_order;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_study_order), 0);
        // Titles and fragments are matched by index, so the four adds here and the four below must
        // stay in the same order and count.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.tab_pending_payment));
        titles.add(getResources().getString(R.string.tab_to_class));
        titles.add(getResources().getString(R.string.tab_to_be_evaluated));
        titles.add(getResources().getString(R.string.tab_completed));
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new StudyPendingPayMentFragment());
        fragments.add(new StudyToClassFragment());
        fragments.add(new StudyToEvaluatedFragment());
        fragments.add(new StudyCompletedFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.study_order_viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.study_order_tab);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 with four pages keeps every page in memory once created. For example, from
        // page 0 the pages 1 to 3 are all within three steps.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new ShareMoneyPagerAdapter(getSupportFragmentManager(), titles, fragments));
    }
}
