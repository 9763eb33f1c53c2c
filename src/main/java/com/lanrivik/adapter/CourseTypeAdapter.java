/*
 * Shows one row per top-level classification: its name, plus a TagFlowLayout holding its child
 * classifications as selectable tags. Selecting a tag turns its text white and records that
 * child's id in the static mapInfo. Unselecting turns it grey and removes the id. Because mapInfo
 * is static and only created when null, selections survive new adapter instances and rebinds.
 * Other code can read the chosen ids from it.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.InterestLabelBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

public class CourseTypeAdapter extends RecyclerView.Adapter<CourseTypeAdapter.CourseTypeViewHolder> {
    /**
     * Kept so the tag callbacks can look up colour resources when selection changes.
     */
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied; the row count and each row's tags come straight from this
     * list.
     */
    private List<InterestLabelBean.DataBean.ClassificationListBeanX> mClassificationList;
    // Selected classification ids, shared across all adapter instances
    public static HashMap<Integer, String> mapInfo;

    public CourseTypeAdapter(Context context, List<InterestLabelBean.DataBean.ClassificationListBeanX> classificationList){
        this.mContext =context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mClassificationList = classificationList;
        // The map is created only once, so a second adapter keeps adding to the same map and
        // earlier selections stay unless something else clears it.
        if (mapInfo == null) {
            mapInfo = new HashMap<>();
        }

    }
    @Override
    public CourseTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseTypeViewHolder(mLayoutInflater.inflate(R.layout.item_course_type, parent, false));

    }

    @Override
    public void onBindViewHolder(final CourseTypeViewHolder holder, int position) {
        String classificationName = mClassificationList.get(position).getClassificationName();
        holder.tvName.setText(classificationName);
        final List<InterestLabelBean.DataBean.ClassificationListBeanX.ClassificationListBean> classificationList = mClassificationList.get(position).getClassificationList();
        // Each bind builds a fresh TagAdapter whose callbacks capture this row's child list.
        // Positions passed to getView, onSelected and unSelected therefore index into that child
        // list, not into the RecyclerView rows.
        holder.id_flowlayout.setAdapter(new TagAdapter<InterestLabelBean.DataBean.ClassificationListBeanX.ClassificationListBean>(classificationList) {
            @Override
            public View getView(FlowLayout parent, int position, InterestLabelBean.DataBean.ClassificationListBeanX.ClassificationListBean classificationListBean) {
                String classificationName = classificationListBean.getClassificationName();
                // Inflated against the flow layout for its layout params but not attached (false);
                // TagFlowLayout adds the returned view itself.
                TextView tagView = (TextView)mLayoutInflater.inflate(R.layout.item_lable,holder.id_flowlayout,false);
                tagView.setText(classificationName);
                return tagView;
            }
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                Log.e("names","ids:"+classificationList.get(position).getClassificationId());
                // The id is both key and value, the value as text; for example id 12 is stored as
                // 12 -> "12". Selecting an id already present just overwrites the same entry.
                mapInfo.put(classificationList.get(position).getClassificationId(),String.valueOf(classificationList.get(position).getClassificationId()));

            }
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                // Removes by the child's id key; if the id was never stored, the map is left
                // unchanged.
                mapInfo.remove(Integer.valueOf(classificationList.get(position).getClassificationId()));
                Log.e("names","ids:"+classificationList.get(position).getClassificationId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClassificationList.size();
    }

    /**
     * Caches the row's title view and tag container so binding does not search the view tree
     * again.
     */
    public class CourseTypeViewHolder extends RecyclerView.ViewHolder {
        TagFlowLayout id_flowlayout;
        TextView tvName;
        public CourseTypeViewHolder(View itemView) {
            super(itemView);
            id_flowlayout = itemView.findViewById(R.id.id_flowlayout);
            tvName = itemView.findViewById(R.id.tv_name);
        }


    }
}
