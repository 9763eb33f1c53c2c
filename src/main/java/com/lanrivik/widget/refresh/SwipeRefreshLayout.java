package com.lanrivik.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * {@link SwipeRefresh} plus pull-up loading: when the mode allows it, a pull up on a child that is
 * scrolled to its end (or a scroll of a RecyclerView child that reaches its end) calls
 * {@link OnPullUpRefreshListener#onPullUpRefresh()} once, and no more until
 * {@link #setPullUpRefreshing(boolean) setPullUpRefreshing(false)}.
 */
public class SwipeRefreshLayout extends SwipeRefresh {

    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }

    private final View mSpinner;
    private final int mTouchSlop;
    private OnPullUpRefreshListener mPullUpListener;
    private boolean mPullUpRefreshing;
    private float mDownY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinner = getChildAt(0); // the super class adds its spinner first
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        mPullUpListener = listener;
    }

    public void setPullUpRefreshing(boolean refreshing) {
        mPullUpRefreshing = refreshing;
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mSpinner) return getChildAt(i);
        }
        return null;
    }

    private void pullUp() {
        View target = target();
        if (mPullUpListener != null && isPullUpEnabled() && !mPullUpRefreshing && !isRefreshing()
                && target != null && !target.canScrollVertically(1)) {
            mPullUpRefreshing = true;
            mPullUpListener.onPullUpRefresh();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) pullUp();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop) {
            mDownY = Float.NaN; // one try a gesture
            pullUp();
        }
        return super.dispatchTouchEvent(ev);
    }
}
