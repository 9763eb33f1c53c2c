/*
 * Lists reviews of an institution, each row showing the user name, class name, text, a formatted
 * date and five star images. setData replaces the list and refreshes every row, and a null list
 * shows none. For each row, the star images and the review's score are handed to a new
 * DecideWorkpointsManage, and teacherAverage is called on it.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.OrgReviewListBean;
import com.lanrivik.utils.DecideWorkpointsManage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 机构评价列表
 */
public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.EvaluateViewHolder> {
    private Context mContext;
    private List<OrgReviewListBean.DataBean.CampusAppraiseListBean.ListBean> mList;

    public EvaluateAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<OrgReviewListBean.DataBean.CampusAppraiseListBean.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public EvaluateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(EvaluateViewHolder holder, int position) {
        OrgReviewListBean.DataBean.CampusAppraiseListBean.ListBean bean = mList.get(position);
        holder.tvName.setText(bean.getUserName());
        holder.tvClassName.setText(bean.getClassName());
        holder.tvContent.setText(bean.getContent());
        // A new SimpleDateFormat is made on each bind. The create time is wrapped in a Date and
        // printed with the pattern yyyy-MM-dd in the China locale.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(bean.getCreateTime())));
        // Built on every bind with this row's five star views and its score, then teacherAverage
        // is called. Nothing is kept between rows.
        new DecideWorkpointsManage(holder.ivStar1, holder.ivStar2, holder.ivStar3, holder.ivStar4, holder.ivStar5, bean.getScore()).teacherAverage();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * An inner holder that keeps the star views in order from one to five, the order in which
     * DecideWorkpointsManage receives them.
     */
    class EvaluateViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvClassName;
        TextView tvContent;
        TextView tvTime;
        ImageView ivStar1;
        ImageView ivStar2;
        ImageView ivStar3;
        ImageView ivStar4;
        ImageView ivStar5;

        EvaluateViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvClassName = itemView.findViewById(R.id.tv_class_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivStar1 = itemView.findViewById(R.id.iv_star1);
            ivStar2 = itemView.findViewById(R.id.iv_star2);
            ivStar3 = itemView.findViewById(R.id.iv_star3);
            ivStar4 = itemView.findViewById(R.id.iv_star4);
            ivStar5 = itemView.findViewById(R.id.iv_star5);
        }
    }
}
