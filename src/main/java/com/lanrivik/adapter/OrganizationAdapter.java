/*
 * Shows campus entries from the index response as rows of the item_organization layout, each with
 * a cover image, name, five-star rating, review count, popularity, distance and a verified badge.
 * The host supplies the list through setData and registers three callbacks. A row tap reports the
 * bound position, the call button passes the campus service phone, and the chat button passes the
 * campus id and identification. onBindViewHolder reads every value from the list on each bind and
 * sets the matching views again, since holders are reused across rows.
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
import com.lanrivik.model.net.bean.IndexOrgBean;
import com.lanrivik.utils.DecideWorkpointsManage;

import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationAdapter.OrganizationViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Rows shown, in display order. It stays null until setData is first called, so setData must
     * run before the RecyclerView asks for a count or binds a row.
     */
    private List<IndexOrgBean.DataBean.CampusListBean> mCampusDtoList;

    /**
     * Click callbacks set by the host. Each is invoked directly from its click handler, so it must
     * be registered before the matching view can be tapped.
     */
    private ItemCallOnClickListener mItemCallOnClickListener;
    private ItemOnClickListner mItemOnClickListner;
    private ItemImOnClickListener mItemImOnClickListener;

    public OrganizationAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }


    /**
     * Receives the adapter position the row had when it was bound.
     */
    public interface ItemOnClickListner {
        void ItemOnClick(int position);
    }

    public interface ItemCallOnClickListener {
        void call(String phone);
    }

    /**
     * identification is the same value that decides the verified badge: 0 hides it and any other
     * value shows it.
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
        // position indexes straight into the list passed to setData.
        IndexOrgBean.DataBean.CampusListBean campusListBean = mCampusDtoList.get(position);

        //机构图像
        Glide.with(mContext).load(campusListBean.getCampusCover()).into(holder.org_img);
        holder.tv_org_title.setText(campusListBean.getCampusName());

        //机构 评分
        DecideWorkpointsManage decideWorkpointsManage = new DecideWorkpointsManage(holder.iv_star1,
                holder.iv_star2, holder.iv_star3, holder.iv_star4, holder.iv_star5, campusListBean.getAverageScore());
        // A new helper is built on every bind from this row's five star views and its average
        // score. teacherAverage then runs on those views, so a recycled holder's stars are handled
        // again for the current campus.
        decideWorkpointsManage.teacherAverage();

        //机构 总评价人数
        holder.tv_evaluate.setText(mContext.getString(R.string.evaluated_num) + String.valueOf(campusListBean.getCommentNum()));

        //机构 人气值
        holder.tv_popularity.setText(mContext.getString(R.string.popularity) + "：" + String.valueOf(campusListBean.getPopularity()));


        //机构 位置
        int distance = campusListBean.getDistance();
        // The value is printed with an m suffix below 1000, for example 850 gives 距离：850m. Up to
        // 500000 it is integer-divided by 1000 and given a km suffix, so 2500 and 2999 both give
        // 2km. Anything larger prints the fixed text >50km. Negative values fall into the first
        // branch.
        if (distance < 1000) {
            holder.tv_location.setText("距离：" + String.valueOf(campusListBean.getDistance()) + "m");
        } else if (distance >= 1000 && distance <= 500000) {
            holder.tv_location.setText("距离：" + String.valueOf(distance / 1000) + "km");
        } else if (distance > 500000) {
            holder.tv_location.setText("距离：" + ">" + "50km");
        }


        // The listeners are set again on every bind, so the closures capture this row's position
        // and bean rather than those of the holder's earlier row.
        holder.ll_org_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemOnClickListner.ItemOnClick(position);
            }
        });
        holder.tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the campus service mobile as read when the row was bound.
                mItemCallOnClickListener.call(campusListBean.getCampusServiceMobile());
            }
        });
        holder.tvIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemImOnClickListener.chat(campusListBean.getCampusId(),campusListBean.getIdentification());
            }
        });

        int identification = campusListBean.getIdentification();
        // Both branches are needed because a recycled holder may still show the badge from a
        // verified row. A value of 0 must actively hide it, and any other value shows it.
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
     * Keeps the caller's list by reference. notifyDataSetChanged then redraws every row from it,
     * and later edits to that list appear only after another notify call.
     */
    public void setData(List<IndexOrgBean.DataBean.CampusListBean> campusDtoList) {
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
     * Looks up every child view once when the holder is created, so each bind reuses the
     * references instead of searching the view tree.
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
