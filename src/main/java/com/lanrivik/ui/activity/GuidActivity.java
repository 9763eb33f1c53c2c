/*
 * Shows a paged guide of three images and moves on to MainActivity when its button is tapped.
 * initialized sets an adapter that makes one ImageView per page on demand, and initListener wires
 * the button.
 */
package com.lanrivik.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrivik.R;


/**
 * 引导页: pages through the guide images; its button enters the app.
 */
public class GuidActivity extends BaseActivity {
    /**
     * The page count is this array's length, 3, so adding an entry adds a page.
     */
    private static final int[] GUIDE_IMAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    /**
     * Both views are used in initialized and initListener, so they must be set before BaseActivity
     * calls those hooks.
     */
    ViewPager contentPager;
    ImageView ivImmediateExperience;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guid;
    }

    @Override
    protected void initialized() {
        contentPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GuidActivity.this);
                // CENTER_CROP fills the whole page, cutting off image edges whose aspect does not
                // match.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(GUIDE_IMAGES[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here keeps the pager from holding pages it has dropped.
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initListener() {
        ivImmediateExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true closes the guide, so back from MainActivity does not show it again.
                gotoActivity(MainActivity.class, true);
            }
        });
    }
}
