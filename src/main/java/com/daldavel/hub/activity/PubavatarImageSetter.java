package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.util.Util;

/**
 * Runs on the UI thread for PubavatarBitmapLoader. It rounds the loaded bitmap with
 * Util.setRoundedCornerBitmap(bitmap, 11.0f, 2) and shows the result in the activity's
 * publicAvatarView.
 */
class PubavatarImageSetter implements Runnable
{
    final PubavatarBitmapLoader loader;
    private final Bitmap bitmap;
    
    PubavatarImageSetter(final PubavatarBitmapLoader loader, final Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }
    
    public void run() {
        this.loader.activity.publicAvatarView.setImageBitmap(Util.setRoundedCornerBitmap(this.bitmap, 11.0f, 2));
    }
}
