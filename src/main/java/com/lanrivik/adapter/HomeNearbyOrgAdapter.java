/*
 * Shows a list of nearby campuses in a RecyclerView, one item_home_nearby_org row per
 * CampusListBean. setData stores the list by reference and asks for a full rebind, and
 * getItemCount and onBindViewHolder read that list directly, so setData must be called before the
 * RecyclerView lays out. NewrbyOrgViewHoder gets its views through ButterKnife. Each bind sets the
 * picture, texts, distance, star images, course labels and authentication badge. A tap on the row
 * is passed to the listener from setNerarByOrgOnClickListener along with the row position.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.IndexBean;
import com.lanrivik.utils.DecideWorkpointsManage;

import java.util.List;

/**
 * 自定义首页附近机构适配器
 */

public class HomeNearbyOrgAdapter extends RecyclerView.Adapter<HomeNearbyOrgAdapter.NewrbyOrgViewHoder> {


    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Held as the caller's own list, with no copy made. Changes to it show only after the next
     * notify.
     */
    private List<IndexBean.DataBean.CampusListBean> mCampusList;
    /**
     * Read on every row tap without a null check, so it has to be set before any row can be
     * clicked.
     */
    private NerarByOrgOnClickListener mNerarByOrgOnClickListener;

    public HomeNearbyOrgAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public NewrbyOrgViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new NewrbyOrgViewHoder(mLayoutInflater.inflate(R.layout.item_home_nearby_org, parent, false));
    }

    @Override
    public void onBindViewHolder(final NewrbyOrgViewHoder holder, final int position) {
        final IndexBean.DataBean.CampusListBean campusListBean = mCampusList.get(position);
        // Glide is asked to load only when the cover URL is non-empty; otherwise the row's load
        // is cleared, so a recycled row shows no other campus's picture.
        if (!TextUtils.isEmpty(campusListBean.getCampusCover())) {
            Glide.with(mContext).load(campusListBean.getCampusCover()).into(holder.orgImg);
        } else {
            Glide.clear(holder.orgImg);
        }
        holder.orgName.setText(campusListBean.getCampusName());
        holder.orgProfile.setText(campusListBean.getCampusAProfile());

        // Distance is treated as metres. Below 1000 it prints as is, from 1000 to 500000 it prints
        // whole kilometres, and above 500000 it prints a fixed label. For example, 999 gives
        // "999m" and 2750 gives "2km".
        int distance = campusListBean.getDistance();
        if (distance < 1000) {
            holder.orgLocation.setText("距离：" + String.valueOf(campusListBean.getDistance()) + "m");
        } else if (distance >= 1000 && distance <= 500000) {
            // Integer division drops the remainder, so 1999 m shows as "1km" and 500000 m shows as
            // "500km".
            holder.orgLocation.setText("距离：" + String.valueOf(distance / 1000) + "km");
        } else if (distance > 500000) {
            holder.orgLocation.setText("距离：>50km");
        }

        //根据传回来的星数判断几颗星图标
        DecideWorkpointsManage decideWorkpointsManage = new DecideWorkpointsManage(
                holder.ivStart1,
                holder.ivStart2,
                holder.ivStart3,
                holder.ivStart4,
                holder.ivStart5,
                campusListBean.getAverageScore());
        // Called straight after construction, acting on the five star views and the score given
        // above. The manager object is not kept past this bind.
        decideWorkpointsManage.teacherAverage();

        //推荐课程
        if (campusListBean.getClassesNameList().size() == 0) {
            holder.llt_tuijian.setVisibility(View.GONE);
        } else {
            holder.llt_tuijian.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.coursesLabelRecyclerview.setLayoutManager(linearLayoutManager);
            holder.coursesLabelRecyclerview.setAdapter(new CoursesLableAdapter(mContext, campusListBean.getClassesNameList()));
        }


        // The listener reports the position this row was bound at. setData's full refresh rebinds
        // every visible row, so after it the reported positions index the new list.
        holder.llNearbyOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNerarByOrgOnClickListener.OnClick(position);
            }
        });

        // Only 0 hides the badge; any other value, 1 or not, shows it.
        int identification = campusListBean.getIdentification();
        if(identification == 0){//0是未认证 1是认证了
            holder.iv_authentication.setVisibility(View.GONE);
        }else{
            holder.iv_authentication.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mCampusList.size();
    }

    public void setData(List<IndexBean.DataBean.CampusListBean> campusList) {
        mCampusList = campusList;
        // A full refresh rebinds every visible row, which resets the per-row visibility and
        // listeners set in onBindViewHolder.
        notifyDataSetChanged();
    }


    /**
     * Inner, non-static class, so each holder keeps a reference to the adapter. ButterKnife.bind
     * fills the annotated fields from the item view, and the holder keeps no unbinder for later
     * clearing.
     */
    public class NewrbyOrgViewHoder extends RecyclerView.ViewHolder {


        @BindView(R.id.org_img)
        ImageView orgImg;
        @BindView(R.id.org_name)
        TextView orgName;
        @BindView(R.id.org_profile)
        TextView orgProfile;
        @BindView(R.id.iv_start1)
        ImageView ivStart1;
        @BindView(R.id.iv_start2)
        ImageView ivStart2;
        @BindView(R.id.iv_start3)
        ImageView ivStart3;
        @BindView(R.id.iv_start4)
        ImageView ivStart4;
        @BindView(R.id.iv_start5)
        ImageView ivStart5;
        @BindView(R.id.org_location)
        TextView orgLocation;
        @BindView(R.id.courses_label_recyclerview)
        RecyclerView coursesLabelRecyclerview;
        @BindView(R.id.ll_nearby_org)
        LinearLayout llNearbyOrg;
        @BindView(R.id.llt_tuijian)
        LinearLayout llt_tuijian;
        @BindView(R.id.iv_authentication)
        ImageView iv_authentication;


        public NewrbyOrgViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    public void setNerarByOrgOnClickListener(NerarByOrgOnClickListener nerarByOrgOnClickListener) {
        mNerarByOrgOnClickListener = nerarByOrgOnClickListener;
    }

    public interface NerarByOrgOnClickListener {
        /**
         * position is the index into the list last passed to setData, taken when the row was
         * bound.
         */
        void OnClick(int position);
    }
}
