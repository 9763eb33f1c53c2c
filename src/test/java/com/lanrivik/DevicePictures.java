/*
 * Answers MediaStore image queries from real PNG files: place registers this provider under the
 * media authority and writes test pictures into the Pictures folder, and query lists that folder's
 * PNGs as rows. Files get staggered modification times, so the newest-first sort returns them in
 * the order their names were passed. Nothing is stored by writes: insert returns null, and delete
 * and update report zero rows.
 */
package com.lanrivik;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The device's pictures, the host's part: Robolectric has no media store, so this is a minimal
 * provider of MediaStore's images that lists the picture files in the device's Pictures folder,
 * newest first, with the columns a picker asks for.
 */
public class DevicePictures extends ContentProvider {

    private static File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** Registers the media store and saves these pictures (solid PNGs, a colour each) in the Pictures folder. */
    public static void place(String... names) throws IOException {
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
        folder().mkdirs();
        // Colours repeat after four pictures, because the index is taken modulo the array length.
        int[] colours = {0x2E7D32, 0x1565C0, 0xC62828, 0xF9A825};
        for (int i = 0; i < names.length; i++) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, colours[i % colours.length]);
            File file = new File(folder(), names[i] + ".png");
            ImageIO.write(image, "png", file);
            // Each later name is one minute older, so the third picture is dated 120 s before now
            // and sorts after the first two.
            file.setLastModified(System.currentTimeMillis() - 60000L * i);
        }
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up; returning true marks the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor's columns follow the caller's projection, so a query for another URI, or a
        // folder that cannot be listed, still returns an empty cursor of the right shape.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return cursor;
        File[] files = folder().listFiles((dir, name) -> name.endsWith(".png"));
        if (files == null) return cursor;
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media.DATA: row[i] = f.getAbsolutePath(); break;
                    case MediaStore.Images.Media.DISPLAY_NAME: row[i] = f.getName(); break;
                    case MediaStore.Images.Media.TITLE: row[i] = f.getName().replace(".png", ""); break;
                    // The bucket id is the hash of the folder path, so all pictures share one
                    // bucket.
                    case MediaStore.Images.Media.BUCKET_ID: row[i] = f.getParent().hashCode(); break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = f.getParentFile().getName(); break;
                    case MediaStore.Images.Media.MIME_TYPE: row[i] = "image/png"; break;
                    case MediaStore.Images.Media.DATE_ADDED:
                    // MediaStore dates are in seconds, hence the division of the millisecond file
                    // time.
                    case MediaStore.Images.Media.DATE_MODIFIED: row[i] = f.lastModified() / 1000; break;
                    case MediaStore.Images.Media.SIZE: row[i] = f.length(); break;
                    // Unknown columns get 0, so every row has exactly one value per projected
                    // column.
                    default: row[i] = 0; break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
