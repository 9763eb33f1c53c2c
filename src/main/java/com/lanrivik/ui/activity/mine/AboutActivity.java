package com.lanrivik.ui.activity.mine;

import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.VersionUtils;

/**
 * 关于我们: what the app is and its version. Started from the settings.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initListener() {
        // initTitle makes the back arrow finish.
    }

    @Override
    protected void initialized() {
        initTitle(getString(R.string.about), 0);
        ((TextView) findViewById(R.id.tv_app_name)).setText(VersionUtils.getApplicationName(mContext));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version_name, VersionUtils.getVersionName(mContext)));
    }
}
