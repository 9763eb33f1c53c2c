// Stand-in for the com.scrollablelayout library (not served by any registry): a vertical layout
// whose first child is a header. The children below the header get the layout's full height (the
// layout itself keeps the height it is given), and a vertical drag first scrolls the header away
// (up) or back (down, once the current inner scrollable view of getHelper() is at its top); other
// moves go to the children.
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    private int mMaxY;
    private float mDownX, mDownY, mLastY;
    private boolean mDragging, mScrolling;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        View header = getChildAt(0);
        mMaxY = header == null ? 0 : header.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height); // the extra height is the children's alone
        if (getScrollY() > mMaxY) scrollTo(0, mMaxY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = mLastY = y;
                mDragging = mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - y; // > 0: the finger moves up
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop && Math.abs(y - mDownY) > Math.abs(x - mDownX)) {
                    mDragging = true;
                }
                int scrollY = getScrollY();
                if (mDragging && (dy > 0 ? scrollY < mMaxY : scrollY > 0 && mHelper.isTop())) {
                    scrollTo(0, Math.max(0, Math.min(mMaxY, scrollY + Math.round(dy))));
                    mLastY = y;
                    if (!mScrolling) { // the children lose this gesture while the header moves
                        mScrolling = true;
                        resend(ev, MotionEvent.ACTION_CANCEL);
                    }
                    return true;
                }
                mLastY = y;
                if (mScrolling) { // the header is done: the children get the rest as a new gesture
                    mScrolling = false;
                    resend(ev, MotionEvent.ACTION_DOWN);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void resend(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }
}
