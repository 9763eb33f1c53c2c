/*
 * Shows hot search terms as a text-only list, one item_search row per HostSearchBean. setData
 * replaces the list and triggers a full rebind, and getItemCount reads the list directly, so the
 * list must be set before the RecyclerView lays out. The holder looks up its single TextView with
 * findViewById instead of ButterKnife. Rows get no click handling in this adapter.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.SearchBean;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.SearchViewHoder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<SearchBean.DataBean.HostSearchBean> mHostSearch;

    public HotSearchAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public SearchViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHoder(mLayoutInflater.inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHoder holder, int position) {
        SearchBean.DataBean.HostSearchBean hostSearchBean = mHostSearch.get(position);
        // Only the search content is shown; no other field of the bean is used.
        holder.itemContent.setText(hostSearchBean.getSearchContent());
    }

    @Override
    public int getItemCount() {
        return mHostSearch.size();
    }

    public void setData(List<SearchBean.DataBean.HostSearchBean> hostSearch) {
        mHostSearch = hostSearch;
        notifyDataSetChanged();
    }

    public class SearchViewHoder extends RecyclerView.ViewHolder {

        TextView itemContent;
        public SearchViewHoder(View itemView) {
            super(itemView);
            // findViewById returns null if item_search lacks item_content, and setText in bind
            // would then fail.
            itemContent = itemView.findViewById(R.id.item_content);
        }
    }
}
