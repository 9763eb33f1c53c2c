/*
 * Stand-in for the Umeng share SDK (not served by any registry). No share service can be reached
 * here: open() stands for the share board and the chosen platform. It takes the share for the
 * first platform of the display list, keeps it where a run can read it (getShared()), and
 * reports the result to the listener.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    private static final List<ShareAction> SHARED = new ArrayList<>();

    private final Activity activity;
    private String text;
    private UMWeb media;
    private List<SHARE_MEDIA> displayList = Collections.emptyList();
    private UMShareListener callback;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = Arrays.asList(list);
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        platform = displayList.isEmpty() ? null : displayList.get(0);
        if (callback != null) {
            callback.onStart(platform);
        }
        if (platform == null || media == null && text == null) {
            if (callback != null) {
                callback.onError(platform, new IllegalArgumentException("nothing to share"));
            }
            return;
        }
        synchronized (SHARED) {
            SHARED.add(this);
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    /** What has been shared in this process, oldest first. */
    public static List<ShareAction> getShared() {
        synchronized (SHARED) {
            return new ArrayList<>(SHARED);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMWeb getMedia() {
        return media;
    }

    public Activity getActivity() {
        return activity;
    }
}
