// Stand-in for com.yanzhenjie:fragment (a dependency of the album picker, not served by any
// registry): the base class of the picker's AlbumActivity. It shows its pages (NoFragment) one over
// another in the container fragmentLayoutId(); back goes to the page below, handing that page the
// result of the one that closed.
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public abstract class CompatActivity extends AppCompatActivity {

    /** The id of the view that holds the pages. */
    protected abstract int fragmentLayoutId();

    @SuppressWarnings("unchecked")
    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle arguments) {
        return (T) Fragment.instantiate(this, fragmentClass.getName(), arguments);
    }

    /** Shows the page over the current one, which comes back when it closes. */
    public void startFragment(NoFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment top = manager.findFragmentById(fragmentLayoutId());
        if (top != null) transaction.hide(top).addToBackStack(null);
        transaction.add(fragmentLayoutId(), fragment).commit();
    }

    /** Closes the top page; false when it is the first one. */
    public boolean onBackStackFragment() {
        Fragment top = getSupportFragmentManager().findFragmentById(fragmentLayoutId());
        if (!getSupportFragmentManager().popBackStackImmediate()) return false;
        if (top instanceof NoFragment) ((NoFragment) top).deliverResult();
        return true;
    }
}
