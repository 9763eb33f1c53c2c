/*
 * Lists followed campuses. Each row shows a Glide-loaded cover, the name, a five-star rating built
 * by DecideWorkpointsManage, the comment count, popularity, a formatted distance and an
 * authentication badge. Clicks on the row, the IM button and the call button go to three listener
 * interfaces set by the host. These pass, in turn, the position, the campus id with its
 * identification, and the service phone number. The listeners are read only when a click happens,
 * so they may be set after binding but before any click. setData replaces the list and redraws
 * every row.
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
import com.lanrivik.model.net.bean.FollowOrgBean;
import com.lanrivik.utils.DecideWorkpointsManage;

import java.util.ArrayList;

public class FollowOrgAdapter extends RecyclerView.Adapter<FollowOrgAdapter.FollowOrgViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Only assigned in setData; it must be set before the RecyclerView requests the item count.
     */
    private ArrayList<FollowOrgBean.DataBean.CampusDtoListBean> mFolowOrgList;
    /**
     * The three listeners are stored via their setters and called from the click handlers attached
     * in onBindViewHolder.
     */
    private ItemOnClickListener mItemOnClickListener;
    private ImOnClickListener mImOnClickListener;
    private PhoneOnClickListener mPhoneOnClickListener;

    public FollowOrgAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public FollowOrgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowOrgViewHolder(mLayoutInflater.inflate(R.layout.item_organization, parent, false));

    }

    @Override
    public void onBindViewHolder(FollowOrgViewHolder holder, final int position) {
        // Declared final so the anonymous click handlers below capture this row's bean.
        final FollowOrgBean.DataBean.CampusDtoListBean campusDtoListBean = mFolowOrgList.get(position);
        Glide.with(mContext).load(campusDtoListBean.getCampusCover()).into(holder.org_img);
        holder.tv_org_title.setText(campusDtoListBean.getCampusName());
        // A new helper is made on every bind and given the five star views and this campus's
        // average score; teacherAverage is then called on it.
        DecideWorkpointsManage decideWorkpointsManage = new DecideWorkpointsManage(holder.iv_star1,holder.iv_star2,holder.iv_star3,holder.iv_star4,holder.iv_star5,campusDtoListBean.getAverageScore());
        decideWorkpointsManage.teacherAverage();
        holder.tv_evaluate.setText(mContext.getString(R.string.evaluated_num)+String.valueOf(campusDtoListBean.getCommentNum()));
        holder.tv_popularity.setText(mContext.getString(R.string.popularity)+"："+String.valueOf(campusDtoListBean.getPopularity()));
        // Distance is shown in metres below 1000, in whole kilometres up to 500000, and as ">km"
        // above that. For example, 850 gives "850m", while 2500 gives 2500/1000 = 2 by integer
        // division, so "2km". 500000 gives "500km" and 500001 gives ">km".
        int distance = campusDtoListBean.getDistance();
        if (distance < 1000) {
            holder.tv_location.setText("距离："+String.valueOf(distance)+"m");
        } else if (distance >= 1000 && distance <= 500000) {
            holder.tv_location.setText("距离："+String.valueOf((distance/1000))+"km");
        } else if (distance > 500000) {
            holder.tv_location.setText("距离："+">km");
        }
        // Handlers are reattached on every bind, so a recycled view always reports the data of its
        // current row.
        holder.ll_org_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time, not a position looked up at click
                // time.
                mItemOnClickListener.itemOnClick(position);
            }
        });
        holder.tvIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImOnClickListener.imOnClick(campusDtoListBean.getCampusId(),campusDtoListBean.getIdentification());
            }
        });
        holder.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneOnClickListener.phoneClick(campusDtoListBean.getCampusServiceMobile());
            }
        });
        // Identification 0 hides the badge and any other value shows it. Both branches set
        // visibility so a recycled view never keeps the previous row's state.
        int identification = campusDtoListBean.getIdentification();
        if(identification ==0){
            holder.iv_authentication.setVisibility(View.GONE);
        }else{
            holder.iv_authentication.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mFolowOrgList.size();
    }

    /**
     * Replaces the list reference outright and refreshes all rows.
     */
    public void setData(ArrayList<FollowOrgBean.DataBean.CampusDtoListBean> folowOrgList) {
        this.mFolowOrgList = folowOrgList;
        this.notifyDataSetChanged();
    }

    /**
     * Looks up every row view once; onBindViewHolder then fills them and attaches the click
     * handlers.
     */
    public class FollowOrgViewHolder extends RecyclerView.ViewHolder {
        ImageView org_img,iv_star1,iv_star2,iv_star3,iv_star4,iv_star5,iv_authentication;
        TextView tv_org_title,tv_evaluate,tv_popularity,tv_location,tvIm,tvCall;
        LinearLayout ll_org_item;

        public FollowOrgViewHolder(View itemView) {
            super(itemView);
            org_img = itemView.findViewById(R.id.org_img);
            tv_org_title = itemView.findViewById(R.id.tv_org_title);
            tv_evaluate = itemView.findViewById(R.id.tv_evaluate);
            tv_popularity =itemView.findViewById(R.id.tv_popularity);
            tv_location = itemView.findViewById(R.id.tv_location);
            iv_star1 = itemView.findViewById(R.id.iv_star1);
            iv_star2 = itemView.findViewById(R.id.iv_star2);
            iv_star3 = itemView.findViewById(R.id.iv_star3);
            iv_star4 = itemView.findViewById(R.id.iv_star4);
            iv_star5 = itemView.findViewById(R.id.iv_star5);
            ll_org_item = itemView.findViewById(R.id.ll_org_item);
            tvIm = itemView.findViewById(R.id.tv_im);
            tvCall = itemView.findViewById(R.id.tv_call);
            iv_authentication = itemView.findViewById(R.id.iv_authentication);
        }
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener){
        mItemOnClickListener = itemOnClickListener;
    }

    public void setImOnClickListener(ImOnClickListener imOnClickListener){
        mImOnClickListener = imOnClickListener;
    }

    public void setPhoneOnClickListener(PhoneOnClickListener phoneOnClickListener){
        mPhoneOnClickListener =phoneOnClickListener;
    }

    /**
     * Receives the adapter position of the row that was tapped.
     */
    public interface ItemOnClickListener {
        void itemOnClick(int position);
    }

    /**
     * Receives the campus id and its identification value when the IM button is tapped.
     */
    public interface ImOnClickListener {
        void imOnClick(int campusId,int identification);
    }

    /**
     * Receives the campus service phone number when the call button is tapped.
     */
    public interface PhoneOnClickListener {
        void phoneClick(String campusServiceMobile);
    }
}
