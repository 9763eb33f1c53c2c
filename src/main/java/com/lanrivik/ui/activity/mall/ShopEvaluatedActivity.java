/*
 * Collects a 1 to 5 star rating in three rows (satisfaction, delivery speed, service), a text
 * review and a checkbox flag for one ordered item, then posts them as JSON. The order and goods
 * ids come from the launching intent in initialized(). Each star tap goes through onClick, which
 * repaints that row through the matching update method and stores the score in a field. A submit
 * tap saves the text and stops with a toast if it is empty. Otherwise commitGoodsEvaluated builds
 * one GoodsEvaluatedBean from the shared fields, wraps it in a list under "list" and sends it with
 * the user's token header. A success code closes the screen; any other code shows the server's
 * message.
 */
package com.lanrivik.ui.activity.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.GoodsEvaluatedBean;
import com.lanrivik.model.net.bean.InsertEvaluateBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * @Description: 商品评价界面
 */

public class ShopEvaluatedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields below stay null until ButterKnife.bind in onCreate assigns them through the
     * generated binding class. Each star row has five images, numbered left to right.
     */
    @BindView(R.id.iv_back)
    ImageView              ivBack;
    @BindView(R.id.satisfaction_star01)
    ImageView              satisfactionStar01;
    @BindView(R.id.satisfaction_star02)
    ImageView              satisfactionStar02;
    @BindView(R.id.satisfaction_star03)
    ImageView              satisfactionStar03;
    @BindView(R.id.satisfaction_star04)
    ImageView              satisfactionStar04;
    @BindView(R.id.satisfaction_star05)
    ImageView              satisfactionStar05;
    @BindView(R.id.speed_star01)
    ImageView              speedStar01;
    @BindView(R.id.speed_star02)
    ImageView              speedStar02;
    @BindView(R.id.speed_star03)
    ImageView              speedStar03;
    @BindView(R.id.speed_star04)
    ImageView              speedStar04;
    @BindView(R.id.speed_star05)
    ImageView              speedStar05;
    @BindView(R.id.service_star01)
    ImageView              serviceStar01;
    @BindView(R.id.service_star02)
    ImageView              serviceStar02;
    @BindView(R.id.service_star03)
    ImageView              serviceStar03;
    @BindView(R.id.service_star04)
    ImageView              serviceStar04;
    @BindView(R.id.service_star05)
    ImageView              serviceStar05;
    /**
     * Tapping this text view is the submit action, which is handled in onClick.
     */
    @BindView(R.id.tv_goods_evaluated)
    TextView               tvGoodsEvaluated;
    @BindView(R.id.et_content)
    EditText               etContent;
    @BindView(R.id.checkbox)
    CheckBox               checkbox;
    /**
     * Raw intent extras kept as strings. commitGoodsEvaluated parses both with Integer.parseInt,
     * so they must hold decimal integer strings or submitting throws NumberFormatException.
     */
    private String         orderId, goodsId;
    /**
     * Holds 1 while the checkbox is checked and 0 otherwise; it is passed to the bean's
     * setAnonymous.
     */
    private int            isCheck       = 0;
    /**
     * Reused request list, cleared at the start of every submission so it carries exactly one
     * entry each time.
     */
    private ArrayList<GoodsEvaluatedBean> goodsList = new ArrayList<>();
    /**
     * Each score stays 0 until a star in its row is tapped, so a row the user never touches is
     * submitted as 0. After a tap it holds 1 to 5.
     */
    private int            satisfactionScore = 0;
    private int            speedScore        = 0;
    private int            serviceScore = 0;
    /**
     * Review text captured by the submit branch of onClick just before commitGoodsEvaluated reads
     * it.
     */
    private String         content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_evaluated;
    }

    /**
     * Routes the back button, all fifteen star images and the submit text to onClick; the checkbox
     * gets its own listener instead.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        satisfactionStar01.setOnClickListener(this);
        satisfactionStar02.setOnClickListener(this);
        satisfactionStar03.setOnClickListener(this);
        satisfactionStar04.setOnClickListener(this);
        satisfactionStar05.setOnClickListener(this);
        speedStar01.setOnClickListener(this);
        speedStar02.setOnClickListener(this);
        speedStar03.setOnClickListener(this);
        speedStar04.setOnClickListener(this);
        speedStar05.setOnClickListener(this);
        serviceStar01.setOnClickListener(this);
        serviceStar02.setOnClickListener(this);
        serviceStar03.setOnClickListener(this);
        serviceStar04.setOnClickListener(this);
        serviceStar05.setOnClickListener(this);
        tvGoodsEvaluated.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Converts the boolean checkbox state to the integer form that the request bean
                // takes.
                if (isChecked) {
                    isCheck = 1;
                } else {
                    isCheck = 0;
                }
            }
        });
    }

    /**
     * Reads the two ids from the launching intent; they stay unparsed until submission.
     */
    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_shop_evaluated), 0);
        orderId = getIntent().getStringExtra("orderId");
        goodsId = getIntent().getStringExtra("goodsId");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before binding, so the annotated view fields are still null during
        // that call.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Each star case repaints the row first and then stores the score, so the stars shown and
        // the value sent match. For example, tapping speed star 3 paints speed stars 1 to 3
        // yellow, paints 4 and 5 grey, and sets speedScore to 3.
        switch (v.getId()) {
            case R.id.iv_back://返回
                defaultFinish();
                break;
            case R.id.satisfaction_star01://满意度1星
                updateSatisfaction(1);
                satisfactionScore = 1;
                break;
            case R.id.satisfaction_star02://满意度2星
                updateSatisfaction(2);
                satisfactionScore = 2;
                break;
            case R.id.satisfaction_star03://满意度3星
                updateSatisfaction(3);
                satisfactionScore = 3;
                break;
            case R.id.satisfaction_star04://满意度4星
                updateSatisfaction(4);
                satisfactionScore = 4;
                break;
            case R.id.satisfaction_star05://满意度5星
                updateSatisfaction(5);
                satisfactionScore = 5;
                break;
            case R.id.service_star01://服务1星
                updateService(1);
                serviceScore = 1;
                break;
            case R.id.service_star02://服务2星
                updateService(2);
                serviceScore = 2;
                break;
            case R.id.service_star03://服务3星
                updateService(3);
                serviceScore = 3;
                break;
            case R.id.service_star04://服务4星
                updateService(4);
                serviceScore = 4;
                break;
            case R.id.service_star05://服务5星
                updateService(5);
                serviceScore = 5;
                break;
            case R.id.speed_star01://速度1星
                updateSpeed(1);
                speedScore = 1;
                break;
            case R.id.speed_star02://速度2星
                updateSpeed(2);
                speedScore = 2;
                break;
            case R.id.speed_star03://速度3星
                updateSpeed(3);
                speedScore = 3;
                break;
            case R.id.speed_star04://速度4星
                updateSpeed(4);
                speedScore = 4;
                break;
            case R.id.speed_star05://速度5星
                updateSpeed(5);
                speedScore = 5;
                break;
            case R.id.tv_goods_evaluated://提交评价
                // Saves the text in a field because commitGoodsEvaluated reads it from there
                // rather than taking it as a parameter.
                content = etContent.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so text made only of
                // spaces passes this check and is sent.
                if(TextUtils.isEmpty(content)) {
                    ToastUtils.showMessageDefault("请输入评论内容");
                    break;
                }
                commitGoodsEvaluated();
                break;
            default:
                break;
        }
    }

    /**
     *提交商品评价
     */
    private void commitGoodsEvaluated() {
        // Clearing first stops a repeated submit from appending a second bean to the list.
        goodsList.clear();
        GoodsEvaluatedBean goodsEvaluatedBean = new GoodsEvaluatedBean();
        // The ids are parsed here, so a missing or non-numeric id fails at submission, not when
        // the screen opens.
        goodsEvaluatedBean.setOrderId(Integer.parseInt(orderId));
        goodsEvaluatedBean.setGoodsId(Integer.parseInt(goodsId));
        // Scores and the flag are copied from the fields at this moment, so star taps after this
        // point do not change the request being built.
        goodsEvaluatedBean.setStar(satisfactionScore);
        goodsEvaluatedBean.setDeliverySpeed(speedScore);
        goodsEvaluatedBean.setServiceAttitude(serviceScore);
        goodsEvaluatedBean.setEvaluate(content);
        goodsEvaluatedBean.setAnonymous(isCheck);

        // The body has the shape {"list":[one evaluation]}; it is a list even though only one item
        // is ever added.
        JSONObject object = new JSONObject();
        goodsList.add(goodsEvaluatedBean);
        object.put("list", goodsList);
        // Logs the full request body at error level under the tag "goodlist".
        Log.e("goodlist", object.toJSONString());

        // Posts the JSON string with a token header read from the current user's session; the
        // media type comes from UrlBuilder.JSON.
        OkHttpUtils.postString().url("https://server.example/mall/webappapi/shop/insertEvaluate.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(object.toJSONString()).build().execute(mContext, true, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("评价商品", response);
                // The response is parsed with Gson into InsertEvaluateBean, while the request body
                // was built with fastjson.
                Gson gson = new Gson();
                InsertEvaluateBean insertEvaluateBean = gson.fromJson(response, InsertEvaluateBean.class);
                // Only code 100000 counts as success: it shows a confirmation toast and closes the
                // screen. Any other code leaves the screen open with the server's message, so the
                // user can submit again.
                if (insertEvaluateBean.getCode() == 100000) {
                    ToastUtils.showMessageDefault("评价成功");
                    finish();
                } else {
                    ToastUtils.showMessageDefault(insertEvaluateBean.getMessage());
                }
            }
        });

    }

    /**
     * 服务评分更新
     * @param score
     */
    private void updateService(int score) {
        // Paints the service row so that stars 1 through score are yellow and the rest are grey.
        // For example, score 2 gives yellow, yellow, grey, grey, grey. A score outside 1 to 5 hits
        // default and leaves the row as it was.
        switch (score) {
            case 1:
                serviceStar01.setImageResource(R.mipmap.star_yellow);
                serviceStar02.setImageResource(R.mipmap.star_grey);
                serviceStar03.setImageResource(R.mipmap.star_grey);
                serviceStar04.setImageResource(R.mipmap.star_grey);
                serviceStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 2:
                serviceStar01.setImageResource(R.mipmap.star_yellow);
                serviceStar02.setImageResource(R.mipmap.star_yellow);
                serviceStar03.setImageResource(R.mipmap.star_grey);
                serviceStar04.setImageResource(R.mipmap.star_grey);
                serviceStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 3:
                serviceStar01.setImageResource(R.mipmap.star_yellow);
                serviceStar02.setImageResource(R.mipmap.star_yellow);
                serviceStar03.setImageResource(R.mipmap.star_yellow);
                serviceStar04.setImageResource(R.mipmap.star_grey);
                serviceStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 4:
                serviceStar01.setImageResource(R.mipmap.star_yellow);
                serviceStar02.setImageResource(R.mipmap.star_yellow);
                serviceStar03.setImageResource(R.mipmap.star_yellow);
                serviceStar04.setImageResource(R.mipmap.star_yellow);
                serviceStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 5:
                serviceStar01.setImageResource(R.mipmap.star_yellow);
                serviceStar02.setImageResource(R.mipmap.star_yellow);
                serviceStar03.setImageResource(R.mipmap.star_yellow);
                serviceStar04.setImageResource(R.mipmap.star_yellow);
                serviceStar05.setImageResource(R.mipmap.star_yellow);
                break;
            default:
                break;
        }
    }
    /**
     * 速度评分更新
     *  @param score
     */
    private void updateSpeed(int score) {
        // Paints the speed row the same way: stars 1 through score are yellow and the rest are
        // grey. A value outside 1 to 5 leaves the images unchanged.
        switch (score) {
            case 1:
                speedStar01.setImageResource(R.mipmap.star_yellow);
                speedStar02.setImageResource(R.mipmap.star_grey);
                speedStar03.setImageResource(R.mipmap.star_grey);
                speedStar04.setImageResource(R.mipmap.star_grey);
                speedStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 2:
                speedStar01.setImageResource(R.mipmap.star_yellow);
                speedStar02.setImageResource(R.mipmap.star_yellow);
                speedStar03.setImageResource(R.mipmap.star_grey);
                speedStar04.setImageResource(R.mipmap.star_grey);
                speedStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 3:
                speedStar01.setImageResource(R.mipmap.star_yellow);
                speedStar02.setImageResource(R.mipmap.star_yellow);
                speedStar03.setImageResource(R.mipmap.star_yellow);
                speedStar04.setImageResource(R.mipmap.star_grey);
                speedStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 4:
                speedStar01.setImageResource(R.mipmap.star_yellow);
                speedStar02.setImageResource(R.mipmap.star_yellow);
                speedStar03.setImageResource(R.mipmap.star_yellow);
                speedStar04.setImageResource(R.mipmap.star_yellow);
                speedStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 5:
                speedStar01.setImageResource(R.mipmap.star_yellow);
                speedStar02.setImageResource(R.mipmap.star_yellow);
                speedStar03.setImageResource(R.mipmap.star_yellow);
                speedStar04.setImageResource(R.mipmap.star_yellow);
                speedStar05.setImageResource(R.mipmap.star_yellow);
                break;
            default:
                break;
        }
    }

    /**
     * 满意度评分更新
     *  @param score
     */
    private void updateSatisfaction(int score) {
        // Paints the satisfaction row the same way: for example, score 4 gives four yellow stars
        // and a grey fifth. A value outside 1 to 5 changes nothing.
        switch (score) {
            case 1:
                satisfactionStar01.setImageResource(R.mipmap.star_yellow);
                satisfactionStar02.setImageResource(R.mipmap.star_grey);
                satisfactionStar03.setImageResource(R.mipmap.star_grey);
                satisfactionStar04.setImageResource(R.mipmap.star_grey);
                satisfactionStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 2:
                satisfactionStar01.setImageResource(R.mipmap.star_yellow);
                satisfactionStar02.setImageResource(R.mipmap.star_yellow);
                satisfactionStar03.setImageResource(R.mipmap.star_grey);
                satisfactionStar04.setImageResource(R.mipmap.star_grey);
                satisfactionStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 3:
                satisfactionStar01.setImageResource(R.mipmap.star_yellow);
                satisfactionStar02.setImageResource(R.mipmap.star_yellow);
                satisfactionStar03.setImageResource(R.mipmap.star_yellow);
                satisfactionStar04.setImageResource(R.mipmap.star_grey);
                satisfactionStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 4:
                satisfactionStar01.setImageResource(R.mipmap.star_yellow);
                satisfactionStar02.setImageResource(R.mipmap.star_yellow);
                satisfactionStar03.setImageResource(R.mipmap.star_yellow);
                satisfactionStar04.setImageResource(R.mipmap.star_yellow);
                satisfactionStar05.setImageResource(R.mipmap.star_grey);
                break;
            case 5:
                satisfactionStar01.setImageResource(R.mipmap.star_yellow);
                satisfactionStar02.setImageResource(R.mipmap.star_yellow);
                satisfactionStar03.setImageResource(R.mipmap.star_yellow);
                satisfactionStar04.setImageResource(R.mipmap.star_yellow);
                satisfactionStar05.setImageResource(R.mipmap.star_yellow);
                break;
            default:
                break;
        }
    }
}
