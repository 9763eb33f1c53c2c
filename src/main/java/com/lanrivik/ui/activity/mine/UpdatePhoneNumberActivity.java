/*
 * First step of changing the phone number. It checks that the entered number is non-empty and
 * passes MobileUtils.isMobile. It then opens VerificationCodeActivity with the number and closes
 * itself. No request is made on this screen.
 */
package com.lanrivik.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.R;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.MobileUtils;
import com.lanrivik.utils.ToastUtils;

/**
 * 修改手机号界面
 */
public class UpdatePhoneNumberActivity extends BaseActivity implements View.OnClickListener {



    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone_number;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_update_phone_number), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_next:
                // Checked for emptiness first, so MobileUtils.isMobile is only called with
                // non-empty text.
                String phoneNum = etPhonenum.getText().toString();
                if (TextUtils.isEmpty(phoneNum)){
                    ToastUtils.showMessageDefault(getString(R.string.enter_phone_number));
                    return;
                }
                // A number that fails this check shows a toast and keeps the user on this screen.
                boolean mobile = MobileUtils.isMobile(phoneNum);
                if (!mobile){
                    ToastUtils.showMessageDefault("请输入正确的手机号");
                    return;
                }
                Intent intent = new Intent(mContext, VerificationCodeActivity.class);
                // The next screen receives type "password" together with the entered number.
                intent.putExtra("type", "password");
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
                // Called after startActivity, so the number has already been handed over in the
                // Intent.
                defaultFinish();
                break;
            default:
                break;
        }
    }
}
