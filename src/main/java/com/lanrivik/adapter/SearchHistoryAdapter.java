/*
 * Lists past search texts from a search response in rows of item_search, and turns a tap on a row
 * into a callback carrying that row's text. setData swaps in the list and redraws it. The single
 * callback set through setllItemOnClickListener must be in place before rows are tapped.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.SearchBean;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {


    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * The list is null until setData is called, and getItemCount reads its size directly.
     */
    private List<SearchBean.DataBean.SearchHistoryListBean> mSearchHistoryList;

    private llItemOnClickListener mllItemOnClickListener;

    public SearchHistoryAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }


    /**
     * Called with the tapped row's search content, which is the same text shown in the row.
     */
    public interface llItemOnClickListener {
        void onclick(String content);
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SearchHistoryViewHolder(mLayoutInflater.inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        SearchBean.DataBean.SearchHistoryListBean searchHistoryListBean = mSearchHistoryList.get(position);
        holder.itemContent.setText(searchHistoryListBean.getSearchContent());

        // The listener is set again on every bind, so a recycled row reports its current text and
        // not the text from its last position.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mllItemOnClickListener.onclick(searchHistoryListBean.getSearchContent());
            }
        });


    }


    @Override
    public int getItemCount() {
        return mSearchHistoryList.size();
    }


    /**
     * Keeps the caller's list by reference, and notifyDataSetChanged rebinds every row.
     */
    public void setData(List<SearchBean.DataBean.SearchHistoryListBean> searchHistoryList) {
        this.mSearchHistoryList = searchHistoryList;
        notifyDataSetChanged();
    }

    public void setllItemOnClickListener(llItemOnClickListener llItemOnClickListener) {
        mllItemOnClickListener = llItemOnClickListener;
    }


    /**
     * Finds the text and container views once per holder, for reuse across binds.
     */
    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView itemContent;
        LinearLayout llItem;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.item_content);
            llItem = itemView.findViewById(R.id.ll_item);

        }

    }
}
