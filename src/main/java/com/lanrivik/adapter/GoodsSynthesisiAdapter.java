/*
 * Lists first-level categories as single TextViews and keeps one of them selected. A tap stores
 * the tapped row's position in mSelected, rebinds every row so only that one is drawn selected,
 * then passes the category id to the caller's ItemOnClickListener. setData replaces the list and
 * refreshes the rows, and a null list shows none.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.ClassifyListBean;

import java.util.List;

/**
 * 一级分类列表：点一个分类就选中它并交给 ItemOnClickListener
 */
public class GoodsSynthesisiAdapter extends RecyclerView.Adapter<GoodsSynthesisiAdapter.ClassifyViewHolder> {
    private final Context mContext;
    private List<ClassifyListBean.DataBean> mData;
    private ItemOnClickListener mItemOnClickListener;
    /**
     * The position of the selected row. It starts at 0, so the first category shows as selected
     * before any tap, and setData does not reset it.
     */
    private int mSelected;

    public GoodsSynthesisiAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ClassifyListBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(final ClassifyViewHolder holder, int position) {
        final ClassifyListBean.DataBean classify = mData.get(position);
        holder.tvName.setText(classify.getGoodsClassifyName());
        holder.tvName.setSelected(position == mSelected);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position at tap time, which can differ from
                // the position captured at bind.
                mSelected = holder.getAdapterPosition();
                notifyDataSetChanged();
                mItemOnClickListener.onClick(classify.getGoodsClassifyId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface ItemOnClickListener {
        void onClick(int goodsClassifyId);
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ClassifyViewHolder(View itemView) {
            super(itemView);
            // The inflated row is itself the TextView, so the root of item_goods_classify has to
            // be a TextView for this cast to work.
            tvName = (TextView) itemView;
        }
    }
}
