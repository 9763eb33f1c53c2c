package com.lanrivik.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support pull-down refresh layout with a mode that says which pulls are on. The pull-up half
 * lives in {@link SwipeRefreshLayout}.
 */
public class SwipeRefresh extends android.support.v4.widget.SwipeRefreshLayout {

    public enum Mode {PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED}

    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    private Mode mMode = Mode.PULL_FROM_START;

    public SwipeRefresh(Context context) {
        this(context, null);
    }

    public SwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    protected boolean isPullUpEnabled() {
        return mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
    }

    /** Pull-down starts only when the child is at its top, so reporting "can scroll up" turns it off. */
    @Override
    public boolean canChildScrollUp() {
        return mMode == Mode.PULL_FROM_END || mMode == Mode.DISABLED || super.canChildScrollUp();
    }
}
