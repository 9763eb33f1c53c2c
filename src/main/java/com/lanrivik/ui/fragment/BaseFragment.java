package com.lanrivik.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Every fragment: inflates getLayoutId(), binds the views, then calls initialized() and
 * initListener() before the view is returned.
 */
public abstract class BaseFragment extends Fragment {
    /** The host activity. */
    protected Activity mContext;

    protected abstract int getLayoutId();

    protected abstract void initialized();

    protected abstract void initListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initialized();
        initListener();
        return view;
    }

    /** Opens cls; finish also closes the host activity. */
    protected void gotoActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(mContext, cls));
        if (finish) {
            mContext.finish();
        }
    }
}
