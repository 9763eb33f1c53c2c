/*
 * Gives every screen the same start-up order: content view, view binding, then the subclass's
 * initialized and initListener hooks. It also wires the shared title bar, offers navigation and
 * current-user helpers, and forwards permission results to PermisionUtils.
 */
package com.lanrivik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AppUser;
import com.lanrivik.utils.PermisionUtils;

import butterknife.ButterKnife;

/**
 * Every screen: sets getLayoutId(), binds the views, then calls initialized() and initListener().
 * The title bar (layout_title_bar) has iv_back, tv_titlebar_title, iv_img_right, tv_right_button2.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so it is null only before onCreate runs.
     */
    protected Activity mContext;

    protected abstract int getLayoutId();

    protected abstract void initialized();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before binding, because binding looks its views up there; the
        // hooks run after binding, so bound fields are ready in them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initialized();
        initListener();
    }

    /** Shows title in the title bar, and the image rightImg (0: none) on its right; back finishes. */
    protected void initTitle(String title, int rightImg) {
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText(title);
        // With 0, the right image is left as the layout has it.
        if (rightImg != 0) {
            ImageView ivRight = (ImageView) findViewById(R.id.iv_img_right);
            ivRight.setImageResource(rightImg);
            ivRight.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through defaultFinish so that a subclass can change what back does.
                defaultFinish();
            }
        });
    }

    protected void defaultFinish() {
        finish();
    }

    protected void gotoActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        // With finish true, the current screen closes, so back does not return to it.
        if (finish) {
            finish();
        }
    }

    protected AppUser.DataBean getMyAppUser() {
        // Reads the current user from the shared UserController on each call, without caching it
        // here.
        return UserController.getInstance().getAppUser();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes only the request code and the grant results on; the permission names are not
        // forwarded.
        PermisionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
