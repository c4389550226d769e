package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog: it can always show, and showing keeps what was
 * shared in {@link #lastShared}, where a test reads it.
 */
public class ShareDialog {

    /**
     * The content of the last show(), null before any.
     */
    public static ShareLinkContent lastShared;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void show(ShareLinkContent content) {
        lastShared = content;
    }
}
