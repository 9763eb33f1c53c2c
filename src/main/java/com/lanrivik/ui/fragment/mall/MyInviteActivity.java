/*
 * Shows the user's invitation counters above a two-tab pager holding an invitation record list and
 * a fine detail list. initialized posts one request whose success fills five counters, then builds
 * parallel title and fragment lists for the pager. The ScrollableLayout is kept pointed at the
 * fragment of the current tab, first in initialized and then on every page change, so header
 * scrolling works against the list the user sees.
 */
package com.lanrivik.ui.fragment.mall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scrollablelayout.ScrollableLayout;
import com.lanrivik.R;
import com.lanrivik.adapter.ScrollPagerAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.InvitingUsersCampusBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.fragment.ScrollFragment;
import com.lanrivik.ui.fragment.mine.FineDetailFragment;
import com.lanrivik.ui.fragment.mine.InvitationRecordFragment;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//          我的邀请界面
public class MyInviteActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.all_conut)
    TextView allConut;
    @BindView(R.id.tv_already_invited)
    TextView tvAlreadyInvited;
    @BindView(R.id.tv_already_reappearing)
    TextView tvAlreadyReappearing;
    @BindView(R.id.tv_already_org)
    TextView tvAlreadyOrg;
    @BindView(R.id.tv_to_be_returned)
    TextView tvToBeReturned;
    @BindView(R.id.my_invite_tab)
    TabLayout myInviteTab;
    @BindView(R.id.my_invite_viewPager)
    ViewPager myInviteViewPager;
    @BindView(R.id.scrollView)
    ScrollableLayout scrollView;
    /**
     * Tab titles, index-aligned with tabFragments; the adapter pairs entry i of each list.
     */
    private ArrayList<String> tabIndicators = new ArrayList<>();
    /**
     * Pager pages, also handed to scrollView's helper as the current scrollable container.
     */
    private ArrayList<ScrollFragment> tabFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void initListener() {
        myInviteViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes tabFragments, so this list must keep the same order as the
                // pages in the adapter.
                scrollView.getHelper().setCurrentScrollableContainer(tabFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.my_invite_friend), 0);
        initData();
        tabIndicators.add(getResources().getString(R.string.invitation_record));
        tabIndicators.add(getResources().getString(R.string.fine_detail));
        tabFragments.add(new InvitationRecordFragment());
        tabFragments.add(new FineDetailFragment());
        myInviteTab.setupWithViewPager(myInviteViewPager);
        // A limit of 2 is at least the page count minus one, so both tab fragments stay alive
        // while switching.
        myInviteViewPager.setOffscreenPageLimit(2);
        ScrollPagerAdapter scrollPagerAdapter = new ScrollPagerAdapter(getSupportFragmentManager(), tabIndicators, tabFragments);
        myInviteViewPager.setAdapter(scrollPagerAdapter);
        // ViewPager does not call onPageSelected for the page shown first, so tab 0 is registered
        // here by hand.
        scrollView.getHelper().setCurrentScrollableContainer(tabFragments.get(0));
    }
    //          邀请数据
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("","");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // One request with the user's token and no paging; its response carries all five counters.
        OkHttpUtils.postString()
                .url("https://server.example/service/webappapi/classOrder/invitingUsersCampus.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("邀请机构数量", response);
                        Gson gson = new Gson();
                        InvitingUsersCampusBean invitingUsersCampusBean = gson.fromJson(response, InvitingUsersCampusBean.class);
                        // Only code 100000 updates the counters; other codes leave the views as
                        // the layout set them.
                        if (invitingUsersCampusBean.getCode() == 100000) {
                            // String.valueOf turns each value into text, since an int passed
                            // straight to setText would be taken as a string resource id.
                            allConut.setText(String.valueOf(invitingUsersCampusBean.getData().getCumulativeTotal()));
                            tvAlreadyInvited.setText(String.valueOf(invitingUsersCampusBean.getData().getUserCount()));
                            tvAlreadyReappearing.setText(String.valueOf(invitingUsersCampusBean.getData().getHasBeenUsedAllNum()));
                            tvAlreadyOrg.setText(String.valueOf(invitingUsersCampusBean.getData().getCampusCount()));
                            tvToBeReturned.setText(String.valueOf(invitingUsersCampusBean.getData().getNotReturnedAllNum()));
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view that registers this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
        }
    }
}
