/*
 * Runs the shrink on a new background thread for each call and reports back through
 * CompressResultListener on the activity's UI thread. The worker reads only the bounds first,
 * picks a power-of-two sample size, decodes at that size and writes a JPEG named after the source.
 * A null result marks any failure.
 */
package com.lanrivik.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a photo for upload: scales it down to at most MAX_SIDE pixels on its longer side and
 * writes it as a JPEG into the cache, off the main thread; the result comes back on the main thread.
 */
public class ImageCompressUtils {
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0 to 100 scale that Bitmap.compress takes.
     */
    private static final int QUALITY = 80;

    public interface CompressResultListener {
        void onError();

        void onSuccess(File file);
    }

    public static ImageCompressUtils newInstance() {
        return new ImageCompressUtils();
    }

    /**
     * The activity must stay usable until the result arrives, since both the cache folder and
     * runOnUiThread come from it.
     */
    public void compress(final Activity activity, final File source, final CompressResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File result = compress(source, new File(activity.getCacheDir(), "compress"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            listener.onError();
                        } else {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static File compress(File source, File dir) {
        if (source == null || !source.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        // Doubles until the longer side fits. For a 4000x3000 photo the longer side goes 4000,
        // 2000, then 1000 at sample 4, so it decodes as 1000x750. Unreadable bounds of -1 leave
        // sample at 1.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        dir.mkdirs();
        // Prefixing the current millis keeps names apart: "IMG_1.png" becomes
        // "<millis>_IMG_1.jpg".
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap is recycled in every case, after the try-with-resources has closed the
            // stream.
            bitmap.recycle();
        }
        return target;
    }
}
