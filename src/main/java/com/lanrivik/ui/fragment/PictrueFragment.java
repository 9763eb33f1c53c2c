/*
 * Shows one image. The path travels in the argument bundle, and Glide loads it into a fit-centred
 * ImageView made in code.
 */
package com.lanrivik.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 大图浏览中的一页：整屏显示一张图片
 */
public class PictrueFragment extends Fragment {

    /**
     * The framework uses this constructor when it recreates the fragment; the path survives
     * because it lives in the arguments.
     */
    public PictrueFragment() {
    }

    public PictrueFragment(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        setArguments(bundle);
    }

    public String getPath() {
        // Null when no arguments were ever set.
        return getArguments() == null ? null : getArguments().getString("path");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(getActivity()).load(getPath()).into(imageView);
        return imageView;
    }
}
