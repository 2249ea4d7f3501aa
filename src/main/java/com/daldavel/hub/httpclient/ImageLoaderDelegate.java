/*
 * Callback that is handed a Bitmap and returns a Bitmap.
 */
package com.daldavel.hub.httpclient;

import android.graphics.Bitmap;

public interface ImageLoaderDelegate {
	public Bitmap onReadyHardCacheImage(Bitmap bitmap);
}
