/*
 * Image loader callback for the direct message list that rounds a bitmap's corners before the
 * bitmap is returned for the hard cache.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.ImageLoaderDelegate;
import com.daldavel.hub.util.Util;

class DirectMessageRoundedCorners implements ImageLoaderDelegate {
    final DirectMessageListViewAdapter adapter;
    DirectMessageRoundedCorners(DirectMessageListViewAdapter adapter) {
        this.adapter = adapter;
    }
    public Bitmap onReadyHardCacheImage(Bitmap bitmap) {
        // The corner radius passed here is 10.0f, and the rounded bitmap replaces the original.
        bitmap = Util.setRoundedCornerBitmap(bitmap, 10.0f, 0);
        return bitmap;
    }
}
