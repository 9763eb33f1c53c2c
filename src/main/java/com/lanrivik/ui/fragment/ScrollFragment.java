package com.lanrivik.ui.fragment;

import android.view.View;

import com.scrollablelayout.ScrollableHelper;

/**
 * A tab page under a ScrollableLayout: the layout scrolls the header away until the page's
 * scrollable view can take the scroll.
 */
public abstract class ScrollFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    /** The view that scrolls inside this page (a RecyclerView, WebView, ...). */
    @Override
    public abstract View getScrollableView();
}
