// Stand-in for com.yanzhenjie:fragment (a dependency of the album picker, not served by any
// registry): the base class of the picker's AlbumActivity. The picker's own screens are not run
// here: the app only asks for a picker (Album...start()), whose classes need this one to load.
package com.yanzhenjie.fragment;

import android.support.v7.app.AppCompatActivity;

public class CompatActivity extends AppCompatActivity {
}
