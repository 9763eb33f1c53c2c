/*
 * Lets the user apply for a withdrawal by entering an account name, card number and amount. The
 * fields are checked for emptiness in that order, and the values are posted as JSON with the user
 * token. For response code 100000 the screen shows a toast and closes; otherwise it shows the
 * server message. The info icon opens a popup with two explanatory texts and a dismiss button.
 */
package com.lanrivik.ui.activity.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.WithdrawalsBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.view.CustomPopWindow;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_pop)
    ImageView ivPop;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    /**
     * Created on first use in showPop and then reused for later shows.
     */
    CustomPopWindow popWindow;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        ivPop.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getString(R.string.withdrawals), 0);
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
            case R.id.iv_pop:
                showPop();
                break;
            case R.id.tv_confirm:

                withdrawals();
                break;
        }
    }

    //申請提現
    private void withdrawals() {
        // The inputs are not trimmed or parsed, so text made only of spaces passes the checks, and
        // the amount is sent as the raw string.
        String name=etName.getText().toString();
        String cardNumber=etCardNumber.getText().toString();
        String amount=etAmount.getText().toString();
       // Only the first empty field in the order name, card number, amount produces a toast, and
       // no request is sent.
       if (TextUtils.isEmpty(name)){
           ToastUtils.showMessageDefault(getString(R.string.enter_your_account_number));
       }else if (TextUtils.isEmpty(cardNumber)){
            ToastUtils.showMessageDefault(getString(R.string.input_card_number));
        } else if (TextUtils.isEmpty(amount)) {
            ToastUtils.showMessageDefault(getString(R.string.enter_your_amount));
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("userWithdrawalsName", name);
                object.put("userWithdrawalsAccount", cardNumber);
                object.put("amountMoney", amount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/integral/applyWithdrawals.do")
                    .addHeader("token", UserController.getInstance().getAppUser().getToken())
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext, true, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Unlike the list requests in the transfer screen, network errors here
                            // show a toast.
                            ToastUtils.showMessageDefault(getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("提现", response);
                            Gson gson = new Gson();
                            WithdrawalsBean withdrawalsBean = gson.fromJson(response, WithdrawalsBean.class);
                            if (withdrawalsBean.getCode() == 100000) {
                                ToastUtils.showMessageDefault("申请提现成功，请等待审核");
                                // The screen closes only for response code 100000. Other codes
                                // keep the entered values so the user can retry.
                                finish();
                            } else {
                                ToastUtils.showMessageDefault(withdrawalsBean.getMessage());
                            }
                        }
                    });

        }
    }

    private void showPop() {
        if (popWindow == null) {
            popWindow = new CustomPopWindow(this);
        }
        // The content is inflated again on every show, so its texts and dismiss listener are set
        // afresh each time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_authentication, null);
        TextView tv_content1 = view.findViewById(R.id.tv_content1);
        TextView tv_content2 = view.findViewById(R.id.tv_content2);
        tv_content1.setText(getString(R.string.withdrawals_content1));
        tv_content2.setText(getString(R.string.withdrawals_content2));
        TextView tv_know = view.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        // ivBack only supplies the window to attach to. The popup is centred on the screen with
        // zero offsets.
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }
}
