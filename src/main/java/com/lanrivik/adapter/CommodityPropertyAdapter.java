/*
 * Lets the user pick values for commodity properties: each row shows a property name above a
 * TagFlowLayout of that property's values. Selecting or deselecting a value updates two maps
 * shared by all rows, one keyed by pro_id and one keyed by the value's index, and these maps are
 * passed to UpdatePriceOnClickListener. The property list and the value lists are parallel by
 * position. The listener must be set before any tag is tapped, because both callbacks call it
 * without a null check.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.SelectPropertyBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

public class CommodityPropertyAdapter extends RecyclerView.Adapter<CommodityPropertyAdapter.CommodityPropertyViewHolder> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<SelectPropertyBean.DataBean.ProListBean> mProList;
    private List<List<SelectPropertyBean.DataBean.ProValueListBean>>  mProValueList;
    private HashMap<Integer,String> mapInfo;//存储选择项的ID
    private HashMap<Integer,String> mapAttribute;//存储选择项的index以及对应的属性值
    private UpdatePriceOnClickListener mUpdatePriceOnClickListener;

    public CommodityPropertyAdapter(Context context, List<SelectPropertyBean.DataBean.ProListBean> proList,
                                    List<List<SelectPropertyBean.DataBean.ProValueListBean>> proValueList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mProList = proList;
        this.mProValueList = proValueList;
        // A new instance always has these fields null, so both maps are created here. They then
        // last for the adapter's whole life and survive rebinds.
        if (mapInfo==null){
            mapInfo = new HashMap<>();
        }
        if (mapAttribute==null){
            mapAttribute = new HashMap<>();
        }
    }

    @Override
    public CommodityPropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommodityPropertyViewHolder(mLayoutInflater.inflate(R.layout.item_commodityproperty,parent,false));
    }

    @Override
    public void onBindViewHolder(final CommodityPropertyViewHolder holder, int position) {

        holder.tv_attribute.setText(mProList.get(position).getPro_name());
        final List<SelectPropertyBean.DataBean.ProValueListBean> proValueListBeans = mProValueList.get(position);
        // A fresh TagAdapter is built over that row's value list on every bind. The maps it writes
        // to are never reset, so choices made earlier stay recorded.
        holder.idFlowlayout.setAdapter(new TagAdapter<SelectPropertyBean.DataBean.ProValueListBean>(proValueListBeans) {
            @Override
            public View getView(FlowLayout parent, int position, SelectPropertyBean.DataBean.ProValueListBean proValueListBean) {
                TextView inflate = (TextView) mLayoutInflater.inflate(R.layout.item_classification, parent,false);
                inflate.setText(proValueListBean.getPro_value());
                return inflate;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                int pro_id = proValueListBeans.get(position).getPro_id();
                int index = proValueListBeans.get(position).getIndex();
                String pro_value=proValueListBeans.get(position).getPro_value();
                Log.e("proVAL",pro_value);
                mapAttribute.put(index,pro_value);
                // Because the map is keyed by pro_id, a second value with the same pro_id
                // overwrites the entry instead of adding one, so the size counts distinct pro_id
                // values chosen.
                mapInfo.put(pro_id,String.valueOf(pro_id));

                TextView textView = (TextView) view;
                textView.setTextColor(mContext.getResources().getColor(R.color.white));

                // The listener fires only when the count of distinct pro_id keys reaches the
                // number of property rows. With 3 properties, picks that cover two pro_ids leave
                // the size at 2 and nothing happens; a third distinct pro_id makes the size 3 and
                // calls updatePrice.
                if (mProList.size()==mapInfo.size()){
                    mUpdatePriceOnClickListener.updatePrice(mapInfo,mapAttribute);
                    Log.e("mapinfo",mapInfo.size()+"size");
                }

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                Log.e("selected","unSelected");

                TextView textView = (TextView) view;
                textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));

                int pro_id = proValueListBeans.get(position).getPro_id();
                // Entries are removed by pro_id and index, then the listener is called
                // unconditionally, so a deselection always reports the smaller maps even when they
                // no longer cover every property.
                mapInfo.remove(pro_id);
                int index = proValueListBeans.get(position).getIndex();
                mapAttribute.remove(index);

                mUpdatePriceOnClickListener.updatePrice(mapInfo,mapAttribute);
                Log.e("mapinfo",mapInfo.size()+"size");
            }
        });

    }

    @Override
    public int getItemCount() {
        return mProList.size();
    }

    public void setUpdatePriceOnClickListener(UpdatePriceOnClickListener updatePriceOnClickListener){
        this.mUpdatePriceOnClickListener = updatePriceOnClickListener;
    }

    public class CommodityPropertyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_attribute)
        TextView tv_attribute;
        @BindView(R.id.id_flowlayout)
        TagFlowLayout idFlowlayout;

        public CommodityPropertyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    public interface UpdatePriceOnClickListener{

        void updatePrice(HashMap<Integer,String> info,HashMap<Integer,String> attribute);
    }
}
