// Stand-in for com.yanzhenjie:fragment (not served by any registry): the base class of the album
// picker's pages. Each page has its own toolbar, whose menu is the page's options menu and whose
// navigation button is the page's home item (else back); a page started for a result hands its
// result to the page that started it when it closes.
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class NoFragment extends Fragment {

    private Toolbar mToolbar;
    private NoFragment mRequester;
    private int mRequestCode;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResult;

    private CompatActivity compatActivity() {
        return (CompatActivity) getActivity();
    }

    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle arguments) {
        return compatActivity().fragment(fragmentClass, arguments);
    }

    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        fragment.mRequester = this;
        fragment.mRequestCode = requestCode;
        compatActivity().startFragment(fragment);
    }

    /** The result of a page that this one started with startFragmentForResult. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Bundle result) {
        mResultCode = resultCode;
        mResult = result;
    }

    void deliverResult() {
        if (mRequester != null) mRequester.onFragmentResult(mRequestCode, mResultCode, mResult);
    }

    /** Closes this page; the first page closes the activity. */
    public void finish() {
        if (!compatActivity().onBackStackFragment()) getActivity().finish();
    }

    protected void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), new SupportMenuInflater(getContext()));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItem home = new ActionMenuItem(getContext(), 0, android.R.id.home, 0, 0, null);
                if (!onOptionsItemSelected(home)) getActivity().onBackPressed();
            }
        });
    }

    protected void displayHomeAsUpEnabled(Drawable icon) {
        mToolbar.setNavigationIcon(icon);
    }

    protected void displayHomeAsUpEnabled(int iconRes) {
        mToolbar.setNavigationIcon(iconRes);
    }

    protected void setTitle(CharSequence title) {
        mToolbar.setTitle(title);
    }
}
