/*
 * Shows the user's receiving addresses in a RecyclerView, one item_receiving_address row per
 * entry, and passes each row's three actions back to the screen that owns the list. setData swaps
 * in the list and redraws every row. getItemCount treats a null list as empty, so the adapter can
 * be attached before data arrives. onBindViewHolder fills a row and wires its default checkbox,
 * edit view and delete view to the three listener interfaces set through the setters. The adapter
 * changes no data itself; it only hands out the address id and, for delete, the row position.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.ReceivingAddressBean;

import java.util.List;

/**
 * 收货地址：设为默认、编辑、删除
 */
public class ReceivingAddressAdapter extends RecyclerView.Adapter<ReceivingAddressAdapter.AddressViewHolder> {
    private final Context mContext;
    /**
     * Held by reference, since assignment in Java does not copy the list, so later edits to it
     * show only after setData or another notify call.
     */
    private List<ReceivingAddressBean.DataBean> mData;
    private DeleteOnClickListener mDeleteOnClickListener;
    private EditOnClickListener mEditOnClickListener;
    private DefaultOnClickListener mDefaultOnClickListener;

    public ReceivingAddressAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ReceivingAddressBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setDeleteOnClickListener(DeleteOnClickListener deleteOnClickListener) {
        mDeleteOnClickListener = deleteOnClickListener;
    }

    public void setEditOnClickListener(EditOnClickListener editOnClickListener) {
        mEditOnClickListener = editOnClickListener;
    }

    public void setDefaultOnClickListener(DefaultOnClickListener defaultOnClickListener) {
        mDefaultOnClickListener = defaultOnClickListener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, int position) {
        // Captured as final so each click handler acts on the address bound here, not on whatever
        // the holder shows later.
        final ReceivingAddressBean.DataBean address = mData.get(position);
        holder.tvName.setText(address.getContact());
        holder.tvMobile.setText(address.getMobile());
        // The four parts are joined with no separator, so province, city, district and street run
        // together as one string.
        holder.tvAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
        // Checked only when isDefault is exactly 1; any other value shows the box unchecked.
        holder.cbDefault.setChecked(address.getIsDefault() == 1);
        holder.cbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the box is tapped, as it is called without a null check; only
                // the id goes out, and new isDefault values reach the rows through setData.
                mDefaultOnClickListener.setDefault(address.getAddressId());
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only contact, mobile, id and the street part are passed; province, city and
                // district are not.
                mEditOnClickListener.eidt(address.getContact(), address.getMobile(), address.getAddressId(), address.getAddress());
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads getAdapterPosition at click time rather than the bound position, so it
                // stays right after rows have moved; RecyclerView returns NO_POSITION (-1) while a
                // layout update is pending.
                mDeleteOnClickListener.delete(address.getAddressId(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface DeleteOnClickListener {
        void delete(int addressId, int position);
    }

    public interface EditOnClickListener {
        void eidt(String contact, String mobile, int addressId, String address);
    }

    public interface DefaultOnClickListener {
        void setDefault(int addressId);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvMobile, tvAddress, tvEdit, tvDelete;
        final CheckBox cbDefault;

        AddressViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvAddress = itemView.findViewById(R.id.tv_address);
            cbDefault = itemView.findViewById(R.id.cb_default);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
