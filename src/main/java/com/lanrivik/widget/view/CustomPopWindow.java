/*
 * Dims the hosting Activity's window to half opacity when the popup is shown through
 * showAtLocation or the gravity form of showAsDropDown, and restores full opacity on dismiss by
 * editing the window's layout alpha.
 */
package com.lanrivik.widget.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow over an Activity: while it shows, the Activity's window is dimmed.
 */
public class CustomPopWindow extends PopupWindow {

    private final Activity mActivity;

    public CustomPopWindow(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * The new alpha takes effect only once the edited attributes are set back on the window.
     */
    private void dim(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dim(0.5f);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dim(0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dim(1f);
    }
}
