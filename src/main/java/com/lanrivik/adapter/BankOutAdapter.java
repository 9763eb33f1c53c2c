/*
 * Backs an AdapterView list of BankOutBean entries, each row showing an amount, a date, and a
 * check mark drawn from the entry's checked flag. Rows are reused through a ViewHolder stored as
 * the view's tag. A tap on the row container is passed to the IListItemClick callback together
 * with the row, its parent, the position, and the ids of the container and the check image.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.biz.IListItemClick;
import com.lanrivik.model.net.bean.BankOutBean;

import java.util.List;

public class BankOutAdapter extends BaseAdapter {

    private List<BankOutBean.DataBean.ListBean> mList;
    private Context mContext;
    private IListItemClick callback;

    public BankOutAdapter(Context context, List<BankOutBean.DataBean.ListBean> list, IListItemClick callback) {
        this.mContext = context;
        this.mList = list;
        this.callback=callback;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mList!=null ? mList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final  View view;
        final int clickPosition=position;
        ViewHolder vh;
        // A new row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder saved in the tag is reused.
        if (convertView==null){
            vh=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank_out, null);
            vh.llt_item = convertView.findViewById(R.id.llt_item);
            vh.iv_check = convertView.findViewById(R.id.iv_check);
            vh.tv_date = convertView.findViewById(R.id.tv_date);
            vh.tv_money = convertView.findViewById(R.id.tv_money);
            convertView.setTag(vh);
        }else {
            vh= (BankOutAdapter.ViewHolder) convertView.getTag();
        }
        BankOutBean.DataBean.ListBean bean = mList.get(position);

        vh.tv_money.setText(bean.getMoney());
        vh.tv_date.setText(bean.getCreateTime());

        // A checked value of 0 shows the normal icon, and any other value shows the checked icon.
        if (bean.getChecked()==0){
            vh.iv_check.setBackgroundResource(R.drawable.ic_check_normal);
        }else {
            vh.iv_check.setBackgroundResource(R.drawable.ic_checked);
        }
        // These values are copied into final locals so the anonymous listener can capture them.
        // The listener is replaced on each bind, so it always reports the row's current position.
        view= convertView;
        final int llItemId=vh.llt_item.getId();
        final int ivCheckId=vh.iv_check.getId();

        vh.llt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(view,parent,clickPosition,llItemId,ivCheckId);
            }
        });

        return convertView;
    }
    class ViewHolder{
        LinearLayout llt_item;
        ImageView iv_check;
        TextView tv_date;
        TextView tv_money;
    }
}
