/*
 * Shows the bitmap in the screen's public avatar view after passing it, with 11f and 2, through
 * Util.setRoundedCornerBitmap. Nothing happens while the avatar view is null.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.util.Util;

class SetRoundedBitmapTask implements Runnable {
    final ActivityMyInfoEx activity;
    private final Bitmap bitmap;

    SetRoundedBitmapTask(ActivityMyInfoEx _activity, Bitmap image) {
        activity = _activity;
        bitmap = image;
    }

    @Override
    public void run() {
        if (activity.publicAvatarView != null) {
            activity.publicAvatarView.setImageBitmap(Util
                    .setRoundedCornerBitmap(bitmap, 11f, 2));
        }
    }
}
