package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.internal.CSHubInternal;

/**
 * Reads the current user's public avatar bitmap when run. It then posts a PubavatarImageSetter to
 * the edit activity's UI thread to show it.
 */
class PubavatarBitmapLoader implements Runnable
{
    final ActivityMyInfoEdit activity;
    
    PubavatarBitmapLoader(final ActivityMyInfoEdit activity) {
        this.activity = activity;
    }
    
    public void run() {
        final Bitmap pubavatarBitmap = CSHubInternal.getInstance().getCurrentUser().getPubavatarBitmap();
        this.activity.runOnUiThread(new PubavatarImageSetter(this, pubavatarBitmap));
    }
}
