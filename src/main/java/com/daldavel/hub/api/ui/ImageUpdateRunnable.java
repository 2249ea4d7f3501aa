/*
 * Runnable that can be run on any thread; it forwards its captured activity, type, size, bitmap
 * and text to an ImageUpdateUiTask that runs on that activity's UI thread.
 */
package com.daldavel.hub.api.ui;

import android.app.Activity;
import android.graphics.Bitmap;

class ImageUpdateRunnable implements Runnable
{
	private final Activity activity;
	private final int type, width, height;
	private final Bitmap bitmap;
	private final String text;
	
	ImageUpdateRunnable(Activity activity, int type, int width, int height, Bitmap bitmap, String text)
	{
		this.activity = activity;
		this.type = type;
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
		this.text = text;
	}
	
	@Override
	public void run() {
		// Each run posts a new task carrying this runnable as its first argument.
		activity.runOnUiThread(new ImageUpdateUiTask(this, activity, type, width, height, bitmap, text));
	}
}
