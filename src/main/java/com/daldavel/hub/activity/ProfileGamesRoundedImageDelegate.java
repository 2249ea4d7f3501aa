/*
 * Image loader delegate for the profile games list adapter. It replaces each bitmap given to
 * onReadyHardCacheImage with the result of Util.setRoundedCornerBitmap(bitmap, 10, 0).
 */
package com.daldavel.hub.activity;

import android.graphics.Bitmap;

import com.daldavel.hub.httpclient.ImageLoaderDelegate;
import com.daldavel.hub.util.Util;

class ProfileGamesRoundedImageDelegate implements ImageLoaderDelegate 
{	
	final ProfileGamesListViewAdapter adapter;
	
	ProfileGamesRoundedImageDelegate(ProfileGamesListViewAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public Bitmap onReadyHardCacheImage(Bitmap bitmap) {
		return Util.setRoundedCornerBitmap(bitmap, 10, 0);
	}
}
