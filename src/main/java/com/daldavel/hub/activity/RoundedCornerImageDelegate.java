/*
 * Image loader delegate for the game info activity. It returns the result of
 * Util.setRoundedCornerBitmap applied to the supplied bitmap, called with 10.0F and 0.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.ImageLoaderDelegate;
import com.daldavel.hub.util.Util;

class RoundedCornerImageDelegate implements ImageLoaderDelegate {
    final ActivityFriendsInfoGame activity;

    RoundedCornerImageDelegate(ActivityFriendsInfoGame activity) {
        this.activity = activity;
    }

    public Bitmap onReadyHardCacheImage(Bitmap bitmap) {
    	return Util.setRoundedCornerBitmap(bitmap, 10.0F, 0);
    }

}
