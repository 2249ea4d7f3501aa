/*
 * Image loader delegate for the more-games gallery adapter. It replaces each bitmap given to
 * onReadyHardCacheImage with the result of Util.setRoundedCornerBitmap(bitmap, 10, 0).
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.ImageLoaderDelegate;
import com.daldavel.hub.util.Util;

class MoreGamesGalleryRoundedImageDelegate implements ImageLoaderDelegate 
{	
	final MoreGamesGalleryAdapter adapter;
	
	MoreGamesGalleryRoundedImageDelegate(MoreGamesGalleryAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public Bitmap onReadyHardCacheImage(Bitmap bitmap) {
		return Util.setRoundedCornerBitmap(bitmap, 10, 0);
	}
}
