// Stand-in for the com.zhy.view.flowlayout library (not served by any registry): a FlowLayout of
// the tag views its TagAdapter makes. A tap toggles a tag's selection (View.setSelected, so
// state_selected selectors show it) and tells the adapter (onSelected / unSelected). The layout
// attribute max_select limits how many tags can be selected at once (default -1: no limit);
// with max_select="1" a tap on another tag moves the selection to it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private int mMaxSelect = -1;
    private TagAdapter<?> mAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) {
                mMaxSelect = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        mSelected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = makeView(this, adapter, i);
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
    }

    private static <T> View makeView(FlowLayout parent, TagAdapter<T> adapter, int position) {
        return adapter.getView(parent, position, adapter.getItem(position));
    }

    private void toggle(int position) {
        View tag = getChildAt(position);
        if (mSelected.remove(position)) {
            tag.setSelected(false);
            mAdapter.unSelected(position, tag);
            return;
        }
        if (mMaxSelect == 1 && !mSelected.isEmpty()) {
            int old = mSelected.iterator().next();
            mSelected.clear();
            getChildAt(old).setSelected(false);
            mAdapter.unSelected(old, getChildAt(old));
        } else if (mMaxSelect > 0 && mSelected.size() >= mMaxSelect) {
            return;
        }
        mSelected.add(position);
        tag.setSelected(true);
        mAdapter.onSelected(position, tag);
    }
}
