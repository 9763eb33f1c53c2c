/*
 * Shows a rules screen: it supplies its layout, sets the title through initTitle with 0 as the
 * second argument, and registers no listeners.
 */
package com.lanrivik.ui.activity.mine;

import com.lanrivik.R;
import com.lanrivik.ui.activity.BaseActivity;

/**
 * 虚拟银行规则
 */
public class VirtualBankRoleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_bank_role;
    }

    @Override
    protected void initialized() {
        initTitle(getString(R.string.title_virtual_bank_role), 0);
    }

    @Override
    protected void initListener() {
    }
}
