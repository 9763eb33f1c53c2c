/*
 * Lets the user post a currency trade: pick a direction and a currency, enter an amount and a
 * description, then submit. Two int fields hold the choices and are shared state. Taps on the
 * icons set them, and both request bodies read them. The balance request runs on start and again
 * on each currency change, and it fills the maximum hint. Submitting checks that both inputs are
 * non-empty, then posts everything as JSON with the user's token. The screen closes only when the
 * response code is 100000.
 */
package com.lanrivik.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AddCurrencyTradingBean;
import com.lanrivik.model.net.bean.SelectBindingAvailableBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 主界面-发布界面
 */
public class AssignmentActivity extends BaseActivity implements View.OnClickListener {
    /*
     * 返回 点击
     * */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /*
     * 转出 点击
     * */
    @BindView(R.id.iv_go_out)
    ImageView ivGoOut;
    /*
     * 转入 点击
     * */
    @BindView(R.id.iv_into)
    ImageView ivInto;
    /*
     * 立即发布 点击
     * */
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /*
     * 数量
     * */
    @BindView(R.id.et_count)
    EditText etCount;
    /*
     * 说明
     * */
    @BindView(R.id.et_content)
    EditText etContent;
    /*
     * 最大值
     * */
    @BindView(R.id.tv_count)
    TextView tvCount;
    /*
     * 知识币点击
     * */
    @BindView(R.id.iv_study)
    ImageView ivStudy;
    /*
     * 购物币点击
     * */
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    //    类型：1转出，2转入
    private int type = 2;
    //  交易类型  1.购物币 2.知识币
    private int currency = 2;

    @Override
    protected void initialized() {
        // Sets the title, then requests the balance with the default currency of 2, so the hint
        // matches the initial selection before any tap.
        initTitle("发布", 0);
        selectBindingAvailable();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields, which the listeners, onClick and both response
        // callbacks all dereference.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        // All six clickable views share this activity as their one listener, and onClick tells
        // them apart by view id.
        ivBack.setOnClickListener(this);
        ivInto.setOnClickListener(this);
        ivGoOut.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        ivStudy.setOnClickListener(this);
        ivShop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            //转出
            case R.id.iv_go_out:
                // The two direction icons work as a radio pair: each tap checks one icon, unchecks
                // the other and changes only the type field. No request is sent until submit.
                ivInto.setImageResource(R.mipmap.share_uncheck);
                ivGoOut.setImageResource(R.mipmap.share_check);
                type = 1;
                break;
            //转入
            case R.id.iv_into:
                ivInto.setImageResource(R.mipmap.share_check);
                ivGoOut.setImageResource(R.mipmap.share_uncheck);
                type = 2;
                break;
            case R.id.iv_shop:
                // Each currency tap swaps the checked icon and re-requests the balance for the new
                // currency, so tapping shop sets currency to 1 and posts {"currency":1}.
                ivShop.setImageResource(R.mipmap.share_check);
                ivStudy.setImageResource(R.mipmap.share_uncheck);
                currency = 1;
                selectBindingAvailable();
                break;
            case R.id.iv_study:
                ivStudy.setImageResource(R.mipmap.share_check);
                ivShop.setImageResource(R.mipmap.share_uncheck);
                currency = 2;
                selectBindingAvailable();
                break;
            //提交
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    /**
     * 我的余额
     */
    private void selectBindingAvailable() {
        JSONObject obj = new JSONObject();

        try {
            // The body holds only the currently selected currency.
            obj.put("currency", currency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body with the signed-in user's token as a header, and the result arrives
        // in onResponse below.
        OkHttpUtils
                .postString()
                .url("https://server.example/webappapi/CurrencyTrading/selectBindingAvailable.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(obj))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("用户余额", response);
                        Gson gson = new Gson();
                        SelectBindingAvailableBean selectBindingAvailableBean = gson.fromJson(response, SelectBindingAvailableBean.class);
                        // Only code 100000 updates the hint. Any other code shows the server
                        // message and leaves the old hint text, so after a currency switch the
                        // hint can still show the previous currency's figure.
                        if (selectBindingAvailableBean.getCode() == 100000) {
                            double balance = selectBindingAvailableBean.getData();
                            // The double is joined as Java formats it: data 12.5 shows
                            // "（本次最多输入12.5个)" and data 10 shows "（本次最多输入10.0个)".
                            tvCount.setText("（本次最多输入" + balance + "个)");
                        } else {
                            ToastUtils.showMessageDefault(selectBindingAvailableBean.getMessage());
                        }
                    }
                });
    }

    /*
    * 提交发布
    * */
    private void commit() {
        // The amount stays raw text and is sent as a string. This method checks it only for
        // emptiness and never compares it with the balance shown in the hint.
        String countStr = etCount.getText().toString();
        if (TextUtils.isEmpty(countStr)) {
            ToastUtils.showMessageDefault("请输入数量");
            return;
        }
        String content = etContent.getText().toString();
        // Each check returns early after a toast, so no request is built while either field is
        // empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showMessageDefault("请输入内容");
            return;
        }
        JSONObject obj = new JSONObject();

        try {
            // With the defaults the body is {"currency":2,"type":2,"money":"5","content":"..."}:
            // the two selections go as ints and the typed texts as strings.
            obj.put("currency", currency);
            obj.put("type", type);  //类型：1转出，2转入
            obj.put("money", countStr);   //数量
            obj.put("content", content);   //说明
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.example/webappapi/CurrencyTrading/addCurrencyTrading.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(obj))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("发布共享币", response);
                        Gson gson = new Gson();
                        AddCurrencyTradingBean addCurrencyTradingBean = gson.fromJson(response, AddCurrencyTradingBean.class);
                        // On code 100000 it toasts and closes the screen. Otherwise it stays open
                        // with the inputs intact, so the user can edit and submit again.
                        if (addCurrencyTradingBean.getCode() == 100000) {
                            ToastUtils.showMessageDefault("发布成功");
                            finish();
                        } else {
                            ToastUtils.showMessageDefault(addCurrencyTradingBean.getMessage());
                        }
                    }
                });
    }

}
