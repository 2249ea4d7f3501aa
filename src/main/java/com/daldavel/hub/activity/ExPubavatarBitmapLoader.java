/*
 * Reads the current user's public avatar bitmap wherever run() executes. It then posts a
 * RoundedAvatarRunnable carrying that bitmap to the info activity's UI thread.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.internal.CSHubInternal;

class ExPubavatarBitmapLoader implements Runnable
{
    final ActivityMyInfoEx activity;
    
    ExPubavatarBitmapLoader(final ActivityMyInfoEx activity) {
        this.activity = activity;
    }
    
    public void run() {
        final Bitmap pubavatarBitmap = CSHubInternal.getInstance().getCurrentUser().getPubavatarBitmap();
        this.activity.runOnUiThread(new RoundedAvatarRunnable(this, pubavatarBitmap));
    }
}
