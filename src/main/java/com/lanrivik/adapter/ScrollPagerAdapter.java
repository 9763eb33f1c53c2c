/*
 * Feeds a ViewPager with ScrollFragment pages and their tab titles, matched by index. The page
 * count comes from the titles list, so both lists must be the same length, or getItem asks
 * mFragments for an index it does not have.
 */
package com.lanrivik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrivik.ui.fragment.ScrollFragment;

import java.util.ArrayList;

/**
 * 可随头部滚动的标签页：标题和页面按下标一一对应
 */
public class ScrollPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> mTitles;
    private ArrayList<ScrollFragment> mFragments;

    public ScrollPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<ScrollFragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
