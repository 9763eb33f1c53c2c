package com.lanrivik.engine;

import android.os.Environment;

public class Constant {
    /** The app's folder on external storage, ending with "/". */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getPath() + "/sharing/";
}
