/*
 * getItemCount sets the cell count to one more than the photo count, capped at MAX.
 * onBindViewHolder treats every position past the last photo as the add cell. mPhotos starts
 * empty, so a single add cell shows before setData is called. setData keeps the caller's list
 * itself and refreshes every cell.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrivik.R;

import java.util.ArrayList;

/**
 * The photos picked for an upload form, then an "add" cell while fewer than MAX are picked; the
 * add cell asks the listener to open the picker.
 */
public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.PhotoViewHolder> {
    private static final int MAX = 6;
    private final Context mContext;
    private ArrayList<String> mPhotos = new ArrayList<>();
    private PhotoSeletorOnClickListener mListener;

    public PhoneAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<String> photos) {
        mPhotos = photos;
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (position < mPhotos.size()) {
            Glide.with(mContext).load(mPhotos.get(position)).into(holder.ivPhoto);
            // Clears any listener a recycled add cell left behind, so tapping a photo does not
            // open the picker.
            holder.ivPhoto.setOnClickListener(null);
        } else {
            holder.ivPhoto.setImageResource(R.mipmap.add_photo);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.seletorPhoto();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 2 photos there are 3 cells, and the add cell comes last. With 5 photos there are 6
        // cells, and the add cell is at position 5. With 6 or more there are 6 cells and no add
        // cell, and photos past the sixth are not shown.
        return Math.min(mPhotos.size() + 1, MAX);
    }

    public void setPhotoSeletorOnClickListener(PhotoSeletorOnClickListener listener) {
        mListener = listener;
    }

    public interface PhotoSeletorOnClickListener {
        void seletorPhoto();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_phone);
        }
    }
}
