// Stand-in for the com.youth.banner library (not served by any registry): the image loader that
// a Banner hands each of its pages to.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
