/*
 * Image-loader hook for friend-request list images. Each image is given rounded corners with
 * radius 10 before it is hard-cached, as for the friend list. The adapter is only stored.
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.ImageLoaderDelegate;
import com.daldavel.hub.util.Util;

class FriendRequestImageLoaderDelegate implements ImageLoaderDelegate {
    final FriendRequestListViewAdapter adapter;

    FriendRequestImageLoaderDelegate(FriendRequestListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.daldavel.hub.httpclient.ImageLoaderDelegate
    public Bitmap onReadyHardCacheImage(Bitmap image) {
        Bitmap dest = Util.setRoundedCornerBitmap(image, 10.0f, 0);
        return dest;
    }
}
