// Stand-in for the com.scrollablelayout library (not served by any registry): it knows which inner
// scrollable view a ScrollableLayout currently hands scrolling to.
package com.scrollablelayout;

import android.view.View;

public class ScrollableHelper {

    /** Something (a tab's fragment) that holds the inner view that scrolls. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mContainer = container;
    }

    /** True when the current inner view is scrolled to its top (or there is none). */
    public boolean isTop() {
        View view = mContainer == null ? null : mContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
