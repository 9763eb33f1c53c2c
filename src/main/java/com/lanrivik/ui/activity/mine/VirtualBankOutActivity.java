/*
 * Lists the user's virtual-coin entries that can be transferred out, lets the user tick entries,
 * and submits the ticked ids together with an SMS code. The shop and study rows set currenayType
 * and reload the list into mList. Any change to the ticks re-runs getTotalMoeny for the two sums
 * and setSelected for the comma-joined virtualBankId. The submit button opens a dialog only when
 * virtualBankId is non-empty. Inside the dialog, the code button starts a 60-second Handler
 * countdown and requests an SMS, and confirm calls submit_bank_out.
 */
package com.lanrivik.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.BankOutAdapter;
import com.lanrivik.biz.IListItemClick;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.BankOutBean;
import com.lanrivik.model.net.bean.SmsCodeBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.utils.ToastUtil;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ScreenSizeUtils;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟币转出
 */
public class VirtualBankOutActivity extends BaseActivity implements View.OnClickListener, IListItemClick {

    /**
     * Backing data for the grid adapter. It is changed in place with clear, addAll and set, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<BankOutBean.DataBean.ListBean> mList = new ArrayList<>();
    private BankOutAdapter mAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.llt_shop)
    LinearLayout llt_shop;
    @BindView(R.id.llt_study)
    LinearLayout llt_study;
    @BindView(R.id.btn_bank_all)
    TextView btn_bank_all;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.iv_shop_check)
    ImageView iv_shop_check;
    @BindView(R.id.iv_study_check)
    ImageView iv_study_check;
    @BindView(R.id.toobar_title)
    RelativeLayout toobar_title;    //页面标题
    @BindView(R.id.mGridView)
    GridView mGridView;
    @BindView(R.id.tv_money)
    TextView tv_money;              //可选转出的金额
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;        //合计的转出金额

    /**
     * Built by setSelected from the ticked items, for example "7,9". An empty string means nothing
     * is chosen and blocks submission.
     */
    private String virtualBankId;   //要转出的虚拟币ID
    /**
     * Both views are looked up in dialog_valid_code and are null until it runs. The countdown
     * runnable and submit_bank_out use them, so they must run after the dialog has been built.
     */
    private TextView btn_get_code;
    private EditText et_valid_code;
    private String smsCode;
    private View view_dialog;
    /**
     * Seconds left before the code button is enabled again. The runnable decrements it and sets it
     * back to 60 when it reaches 0.
     */
    private int waitTime = 60;
    private Handler handler = new Handler();
    /**
     * Sent as the currenayType request field and switched by the shop and study rows.
     */
    private int currenayType = 1;//1为购物币，2为学习币

    private double total_money = 0.00;//合计的转出金额
    private double total_valid_money = 0.00;//可选转出的金额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_out;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        btn_bank_all.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        llt_shop.setOnClickListener(this);
        llt_study.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // The title is set before the token check, so it shows even when the early return skips
        // creating the adapter and loading data.
        initTitle(this.getResources().getString(R.string.title_virtual_bank), 0);
        if (TextUtils.isEmpty(getMyAppUser().getToken())) {
            return;
        }
        mAdapter = new BankOutAdapter(mContext, mList, this);
        mGridView.setAdapter(mAdapter);
        initData();
    }

    /**
     * Requests page 1 with 10 entries for the current currenayType, with the numbers sent as
     * strings and the user token as a header. Request errors are ignored.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("currenayType", currenayType);
            object.put("pageSize", String.valueOf(10));
            object.put("pageNum", String.valueOf(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("object=", object.toString());

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/VirtualBank/RollOutList.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext ,true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("存取记录", response);
                        Gson gson = new Gson();
                        BankOutBean bean = gson.fromJson(response, BankOutBean.class);
                        // Only a response code of 100000 refreshes the list. Any other code shows
                        // the server message and leaves mList unchanged.
                        if (bean.getCode() == 100000) {
                            List<BankOutBean.DataBean.ListBean> list = bean.getData().getList();
                            Log.e("存取记录", "_list=" + list.size());
                            // Clearing before addAll replaces entries from the previous type
                            // instead of appending to them.
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // The totals are recomputed because the new entries carry their own
                            // checked flags from the server.
                            getTotalMoeny();
                        } else {
                            ToastUtils.showMessageDefault(bean.getMessage());
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate returns and fills the @BindView fields through
        // VirtualBankOutActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.llt_shop:
                // Switching type reloads the list asynchronously. Both check icons are updated,
                // the total text is reset and virtualBankId is cleared, so ids chosen under the
                // other type cannot be submitted. When the new list arrives, getTotalMoeny
                // overwrites the "0".
                currenayType = 1;
                initData();
                iv_shop_check.setBackgroundResource(R.drawable.ic_checked);
                iv_study_check.setBackgroundResource(R.drawable.ic_check_normal);
                tv_total_money.setText("0");
                virtualBankId = "";
                break;
            case R.id.llt_study:
                currenayType = 2;
                initData();
                iv_shop_check.setBackgroundResource(R.drawable.ic_check_normal);
                iv_study_check.setBackgroundResource(R.drawable.ic_checked);
                tv_total_money.setText("0");
                virtualBankId = "";
                break;

            case R.id.btn_bank_all://全部选择
                // Sets every item to checked rather than toggling, so pressing the button twice
                // still leaves all items checked.
                for (int i = 0; i < mList.size(); i++) {
                    BankOutBean.DataBean.ListBean bean = mList.get(i);
                    bean.setChecked(1);
                    mList.set(i, bean);
                }
                mAdapter.notifyDataSetChanged();
                getTotalMoeny();
                setSelected();
                break;

            case R.id.btn_submit://提交转出
                // Relies on setSelected having produced a non-empty id string, which happens only
                // after an item is ticked or all are selected.
                if (TextUtils.isEmpty(virtualBankId)) {
                    ToastUtil.showShortToast(mContext, "请选择转出金额");
                } else {
                    dialog_valid_code();
                }
                break;
        }
    }

    private void submit_bank_out() {
        // Reads the code from the dialog's input field into a local variable.
        String smsCode = et_valid_code.getText().toString();
        boolean valid = true;

        // An empty code shows a toast and sends nothing, and the dialog stays open.
        if (TextUtils.isEmpty(smsCode)) {
            valid = false;
            ToastUtil.showShortToast(mContext, "请输入短信验证码");
        }

        if (valid) {
            JSONObject object = new JSONObject();
            try {
                object.put("virtualBankId", virtualBankId);
                object.put("mobile", getMyAppUser().getMobile());
                object.put("smsCode", smsCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("确认转出参数virtualBankId=", String.valueOf(virtualBankId));

            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/VirtualBank/RollOutList.do")
                    .addHeader("token", getMyAppUser().getToken())
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext ,true, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("存取记录", response);
                            Gson gson = new Gson();
                            BankOutBean bean = gson.fromJson(response, BankOutBean.class);
                            // When the code is 100000, the server message is shown and
                            // VirtualBankActivity is started on top. This activity is not finished
                            // here.
                            if (bean.getCode() == 100000) {
                                ToastUtils.showMessageDefault(bean.getMessage());
                                startActivity(new Intent(mContext, VirtualBankActivity.class));//操作成功跳转到虚拟币页面

                            } else {
                                ToastUtils.showMessageDefault(bean.getMessage());
                            }

                        }
                    });
        }
    }

    //获取转出金额，目前选中的和最多转出的总和
    private void getTotalMoeny() {
        // Both sums restart at zero. Checked items add to total_money and every item adds to
        // total_valid_money. Example: money "10.5" (checked) and "20" (unchecked) give a total of
        // 10.5 and an available sum of 30.5. A money string that is not numeric makes parseDouble
        // throw NumberFormatException.
        this.total_money = 0.00;
        this.total_valid_money = 0.00;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getChecked() == 1) {
                total_money = total_money + Double.parseDouble(mList.get(i).getMoney());
            }
            total_valid_money = total_valid_money + Double.parseDouble(mList.get(i).getMoney());
        }

        // String.valueOf prints a double, so a whole sum of 30 shows as "30.0".
        tv_total_money.setText(String.valueOf(total_money));
        tv_money.setText(String.valueOf(total_valid_money));//可选中的
    }


    @Override
    public void onClick(View item, View widget, int position, int which, int whichview) {
        // which holds the id of the view clicked inside the item, and only llt_item is handled. A
        // checked value of 0 becomes 1 and any other value becomes 0.
        switch (which) {
            case R.id.llt_item:
                BankOutBean.DataBean.ListBean bean = mList.get(position);
                if (bean.getChecked() == 0) {
                    bean.setChecked(1);
                } else {
                    bean.setChecked(0);
                }
                mList.set(position, bean);
                mAdapter.notifyDataSetChanged();
                getTotalMoeny();
                setSelected();
                break;
        }
    }

    //根据选中项拼接转出的虚拟币id
    private void setSelected() {
        // Example: items with ids 3 and 5 are checked, which builds "3,5,", and the trailing comma
        // is then cut to give "3,5". With nothing checked, the string stays empty and is not cut.
        virtualBankId = "";
        for (int i = 0; i < mList.size(); i++) {
            //保存选中的虚拟币ID
            if (mList.get(i).getChecked() == 1) {
                virtualBankId = virtualBankId + mList.get(i).getId() + ",";
            }
        }
        //去掉最后一个逗号
        if (!TextUtils.isEmpty(virtualBankId)) {
            virtualBankId = virtualBankId.substring(0, virtualBankId.length() - 1);
        }
    }


    /**
     * Each tick lowers waitTime and shows it on the button. At 0 it restores the label, enables
     * the button and resets to 60. Otherwise it posts itself again one second later. sendCode
     * shows "60s" first, so 60 ticks later the button is usable again.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            waitTime--;
            btn_get_code.setText(waitTime + "s");
            if (waitTime == 0) {
                handler.removeCallbacks(runnable);
                btn_get_code.setText(getString(R.string.get_code));
                btn_get_code.setEnabled(true);
                waitTime = 60;
            } else {
                handler.postDelayed(this,1000);
            }
        }
    };

    /**
     * A new Dialog is built on each submit, and its views overwrite the et_valid_code and
     * btn_get_code fields. The minimum height is 23% of the screen height and the width is 75% of
     * the screen width, so a 1080-pixel-wide screen gives 810 pixels.
     */
    private void dialog_valid_code() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        view_dialog = View.inflate(this, R.layout.dialog_valid_code, null);

        et_valid_code = view_dialog.findViewById(R.id.et_valid_code);
        btn_get_code = view_dialog.findViewById(R.id.btn_get_code);
        TextView cancel = view_dialog.findViewById(R.id.btn_cancel);
        TextView confirm = view_dialog.findViewById(R.id.btn_submit);

        dialog.setContentView(view_dialog);
        // A tap outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true); //按空白处可取消
        view_dialog.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * .23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);//定义宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//定义高度
        lp.gravity = Gravity.CENTER;//对齐方式
        dialogWindow.setAttributes(lp);

        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only calls submit_bank_out, which does not dismiss the dialog.
                submit_bank_out();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing but show a toast when the user's mobile is empty. Otherwise it disables the
     * button and starts the countdown before sending, so the countdown runs whatever the request
     * returns.
     */
    private void sendCode() {
        String mobile = getMyAppUser().getMobile();
        Log.e("mobile=", mobile);
        if (!TextUtils.isEmpty(mobile)) {
            btn_get_code.setEnabled(false);
            btn_get_code.setText(waitTime + "s");
            handler.postDelayed(runnable, 1000);

            JSONObject object = new JSONObject();
            try {
                object.put("mobile", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This request carries no token header, only the mobile number.
            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/userInfo/getSmsCode.do")
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext ,true, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("获取验证码", response);
                            Gson gson = new Gson();
                            SmsCodeBean smsCodeBean = gson.fromJson(response, SmsCodeBean.class);
                            // A confirmation toast appears only for code 100000. Other codes and
                            // request errors show nothing.
                            if (smsCodeBean.getCode() == 100000) {
                                ToastUtils.showMessageDefault(getString(R.string.validate_code_sent));
                            }
                        }
                    });
        } else {
            ToastUtils.showMessageDefault(getString(R.string.enter_phone_number));
        }
    }


}
