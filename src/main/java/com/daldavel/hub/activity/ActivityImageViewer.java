/*
 * Loads a bitmap for the intent's data uri on a worker thread through a new RosemaryHttp and
 * passes it to the handler, or null after any exception. On the UI thread the handler either shows
 * the bitmap and adds a layout listener, or posts a runnable that finishes the screen.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.httpclient.HttpClient;

// Shows the image at the intent's data uri (an avatar url) centred; closes if it cannot be loaded.
public class ActivityImageViewer extends Activity {
	ImageView imageView;
	Matrix imageMatrix = new Matrix();
	private ImageViewerHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		setContentView(Resource.R("R.layout.hub_activity_image_viewer"));

		imageView = (ImageView) findViewById(Resource.R("R.id.hub_image_viewer"));
		// Placement then comes from the image matrix rather than from the view's own fit rules.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		// Created here on the UI thread, so the worker's message is handled on that thread.
		handler = new ImageViewerHandler();

		final Uri uri = getIntent().getData();
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = HttpClient.getRosemaryHttp().getCachedBitmap(uri.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(handler.obtainMessage(0, bitmap));
			}
		}).start();
	}

	class ImageViewerHandler extends Handler {
		final ActivityImageViewer activity = ActivityImageViewer.this;

		@Override
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap == null) {
				post(new ImageViewerFinishRunnable(this));
				return;
			}
			imageView.setImageBitmap(bitmap);
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageCenterLayoutListener(this));
		}
	}
}
