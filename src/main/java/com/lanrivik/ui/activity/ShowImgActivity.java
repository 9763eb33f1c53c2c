/*
 * Shows a list of images full screen in a swipeable pager, opening at the tapped index. onCreate
 * reads the index and the path list from the launching intent, and only a non-empty list gets a
 * pager adapter. Each page is a PictrueFragment built from one path of that list.
 */
package com.lanrivik.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import butterknife.ButterKnife;

import com.lanrivik.R;
import com.lanrivik.ui.fragment.PictrueFragment;
import com.lanrivik.widget.view.HackyViewPager;
import com.umeng.socialize.utils.Log;

import java.util.List;

/**
 * 放大显示图片的界面
 */
public class ShowImgActivity extends BaseActivity {
    private int position = 0;
    private HackyViewPager viewPager;
    private List<String> img_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Index to open first, 0 when the extra is absent; setCurrentItem applies it after the
        // adapter is set.
        position = getIntent().getExtras().getInt("position", 0);
        String img = getIntent().getExtras().getString("img_list");
        Log.d("传过来的图片=", "position=" + position + ", img=" + img);
        img_list = (List<String>) getIntent().getSerializableExtra("img_list");
        if (img_list.size() > 0) {
            initViewPager();
        }
    }

    @Override
    protected void initialized() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_img;
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager_show_bigPic);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    /**
     * As a FragmentStatePagerAdapter it keeps only nearby pages as live fragments and saves state
     * for the rest, so a long list does not hold every image page at once.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String path = img_list.get(position);
            return new PictrueFragment(path);
        }

        @Override
        public int getCount() {
            return img_list.size();
        }
    }


}
