/*
 * Builds and shows a custom toast: a horizontal, vertically centred layout with the hub toast
 * background, then an optional image sized width by height, then the padded text, placed at the
 * top centre. Creating a Toast needs a Looper thread, so this is meant to run on the UI thread.
 */
package com.daldavel.hub.api.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavel.hub.api.resource.Resource;

/** Shows a toast with the bitmap (width x height) and the text; type is the toast duration. */
class ImageUpdateUiTask implements Runnable {
	final ImageUpdateRunnable owner;
	private final Activity activity;
	private final int type, width, height;
	private final Bitmap bitmap;
	private final String text;

	ImageUpdateUiTask(ImageUpdateRunnable owner, Activity activity, int type, int width, int height, Bitmap bitmap, String text) {
		this.owner = owner;
		this.activity = activity;
		this.type = type;
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
		this.text = text;
	}

	public void run() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundResource(Resource.R("R.drawable.xml_hub_toast_custom_background"));

		// With a null bitmap only the text is shown.
		if (bitmap != null) {
			ImageView imageView = new ImageView(activity);
			imageView.setImageBitmap(bitmap);
			layout.addView(imageView, new LinearLayout.LayoutParams(width, height));
		}

		TextView textView = new TextView(activity);
		textView.setText(text);
		// 10 pixels of padding on the left and right, and none on the top and bottom.
		textView.setPadding(10, 0, 10, 0);
		layout.addView(textView);

		Toast toast = new Toast(activity);
		toast.setView(layout);
		// type must be Toast.LENGTH_SHORT or LENGTH_LONG; Notification passes LENGTH_LONG.
		toast.setDuration(type);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
}
