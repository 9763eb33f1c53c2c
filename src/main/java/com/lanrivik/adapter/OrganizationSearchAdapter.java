/*
 * Shows organization search results as rows of the same item_organization layout used for the
 * index list, with a cover, name, five-star rating, review count, popularity, distance and a
 * verified badge. The host passes results through setData and registers callbacks for row taps,
 * the call button and the chat button. Each bind wires these callbacks to that row's position or
 * bean. Unlike the index list, the distance value is printed exactly as received with no unit
 * conversion, and the call button passes getCampusMobile.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.OrgSearchBean;
import com.lanrivik.utils.DecideWorkpointsManage;

import java.util.List;

public class OrganizationSearchAdapter extends RecyclerView.Adapter<OrganizationSearchAdapter.OrganizationViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Search results in display order. The list is null until setData runs, so the host must set
     * data before the RecyclerView counts or binds rows.
     */
    private List<OrgSearchBean.DataBean> mCampusDtoList;
    /**
     * Each callback is called without a check when its view is tapped, so it must be registered
     * before rows can be touched.
     */
    private ItemCallOnClickListener mItemCallOnClickListener;
    private ItemOnClickListner mItemOnClickListner;

    private ItemImOnClickListener mItemImOnClickListener;

    public OrganizationSearchAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }


    public interface ItemOnClickListner {
        void ItemOnClick(int position);
    }

    public interface ItemCallOnClickListener {
        void call(String phone);
    }

    /**
     * The chat callback receives the same identification value that decides the badge: 0 hides it.
     */
    public interface ItemImOnClickListener {
        void chat(int campusId, int identification);
    }

    @Override
    public OrganizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrganizationViewHolder(mLayoutInflater.inflate(R.layout.item_organization, parent, false));
    }

    @Override
    public void onBindViewHolder(OrganizationViewHolder holder, int position) {
        // position indexes straight into the list given to setData.
        OrgSearchBean.DataBean campusListBean = mCampusDtoList.get(position);
        //机构图像
        Glide.with(mContext).load(campusListBean.getCampusCover()).into(holder.org_img);
        holder.tv_org_title.setText(campusListBean.getCampusName());

        //机构 评分
        DecideWorkpointsManage decideWorkpointsManage = new DecideWorkpointsManage(holder.iv_star1,
                holder.iv_star2, holder.iv_star3, holder.iv_star4, holder.iv_star5, String.valueOf(campusListBean.getAverageScore()));
        // The score is handed over through String.valueOf, together with the five star views. A
        // fresh helper is built on every bind, so it only receives this row's views.
        decideWorkpointsManage.teacherAverage();
        //机构 总评价人数
        holder.tv_evaluate.setText(mContext.getString(R.string.evaluated_num) + String.valueOf(campusListBean.getCommentNum()));

        //机构 人气值
        holder.tv_popularity.setText(mContext.getString(R.string.popularity) + "：" + String.valueOf(campusListBean.getPopularity()));
        //机构 位置
        holder.tv_location.setText("距离：" + campusListBean.getDistance());

        // The closure captures the position this row was bound with, and it is set again on each
        // bind of a recycled holder.
        holder.ll_org_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemOnClickListner.ItemOnClick(position);
            }
        });

        holder.tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the campus mobile read from this row's bean when it was bound.
                mItemCallOnClickListener.call(campusListBean.getCampusMobile());
            }
        });
        holder.tvIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemImOnClickListener.chat(campusListBean.getCampusId(),campusListBean.getIdentification());
            }
        });

        int identification = campusListBean.getIdentification();
        // Both branches are set because a reused holder may still show the badge from an earlier
        // verified row.
        if (identification == 0) {
            holder.iv_authentication.setVisibility(View.GONE);
        } else {
            holder.iv_authentication.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mCampusDtoList.size();
    }


    /**
     * Keeps the caller's list by reference, and notifyDataSetChanged redraws every row from it.
     */
    public void setData(List<OrgSearchBean.DataBean> campusDtoList) {
        this.mCampusDtoList = campusDtoList;
        notifyDataSetChanged();
    }


    public void setItemOnClickListener(ItemOnClickListner itemOnClickListener) {
        mItemOnClickListner = itemOnClickListener;
    }

    public void setItemCallOnClickListener(ItemCallOnClickListener itemCallOnClickListener) {
        mItemCallOnClickListener = itemCallOnClickListener;
    }

    public void setItemImOnClickListener(ItemImOnClickListener itemImOnClickListener) {
        mItemImOnClickListener = itemImOnClickListener;
    }

    /**
     * Caches each child view once at creation, so binds do not search the view tree again.
     */
    public class OrganizationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_org_item;
        ImageView org_img;
        TextView tv_org_title;
        TextView tv_evaluate;
        TextView tv_popularity;
        TextView tv_location;
        ImageView iv_star1;
        ImageView iv_star2;
        ImageView iv_star3;
        ImageView iv_star4;
        ImageView iv_star5;
        TextView tv_call;
        TextView tvIm;

        ImageView iv_authentication;


        public OrganizationViewHolder(View itemView) {
            super(itemView);
            ll_org_item = itemView.findViewById(R.id.ll_org_item);
            org_img = itemView.findViewById(R.id.org_img);
            tv_org_title = itemView.findViewById(R.id.tv_org_title);
            tv_evaluate = itemView.findViewById(R.id.tv_evaluate);
            tv_popularity = itemView.findViewById(R.id.tv_popularity);
            tv_location = itemView.findViewById(R.id.tv_location);
            iv_star1 = itemView.findViewById(R.id.iv_star1);
            iv_star2 = itemView.findViewById(R.id.iv_star2);
            iv_star3 = itemView.findViewById(R.id.iv_star3);
            iv_star4 = itemView.findViewById(R.id.iv_star4);
            iv_star5 = itemView.findViewById(R.id.iv_star5);
            ll_org_item = itemView.findViewById(R.id.ll_org_item);
            tv_call = itemView.findViewById(R.id.tv_call);
            tvIm = itemView.findViewById(R.id.tv_im);
            iv_authentication = itemView.findViewById(R.id.iv_authentication);
        }

    }
}
