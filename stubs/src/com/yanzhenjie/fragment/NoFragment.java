// Stand-in for com.yanzhenjie:fragment (not served by any registry): the base class of the album
// picker's pages. The picker's own screens are not run here: the app only asks for a picker
// (Album...start()), whose classes need this one to load.
package com.yanzhenjie.fragment;

import android.support.v4.app.Fragment;

public class NoFragment extends Fragment {
}
