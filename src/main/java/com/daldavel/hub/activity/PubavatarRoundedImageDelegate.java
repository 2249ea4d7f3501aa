package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.ImageLoaderDelegate;
import com.daldavel.hub.util.Util;

/**
 * Image loader hook for the pubavatar edit screen. It returns the bitmap from
 * Util.setRoundedCornerBitmap(bitmap, 10.0f, 0) in place of the one it receives.
 */
class PubavatarRoundedImageDelegate implements ImageLoaderDelegate
{
    final ActivityAccountEditPubavatar activity;
    
    PubavatarRoundedImageDelegate(final ActivityAccountEditPubavatar activity) {
        this.activity = activity;
    }
    
    public Bitmap onReadyHardCacheImage(final Bitmap bitmap) {
        return Util.setRoundedCornerBitmap(bitmap, 10.0f, 0);
    }
}
