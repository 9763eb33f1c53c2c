package com.lanrivik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lanrivik.ui.activity.GuidActivity;
import com.lanrivik.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    /** The launcher that the manifest declares is the guide; it pages through and its button enters the app. */
    @Test
    public void launcherGuideLeadsIntoTheApp() throws Exception {
        // Resolving through the package manager checks the manifest's launcher declaration rather
        // than just the activity class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(GuidActivity.class.getName(), launch.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuidActivity.class, launch).setup().get();
        ViewPager pager = guide.findViewById(R.id.contentPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        guide.findViewById(R.id.iv_Immediate_experience).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself as it starts the main screen.
        assertEquals(true, guide.isFinishing());
    }
}
