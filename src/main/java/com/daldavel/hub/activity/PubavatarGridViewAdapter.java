/*
 * Backs a grid of public avatar images, each cell a square ImageView bound to one URL string from
 * listData through a loader passed in by the caller. Cell size and padding are fixed in
 * density-independent pixels and converted once in the constructor.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daldavel.hub.httpclient.ImageLoader;

import java.util.ArrayList;

public class PubavatarGridViewAdapter extends BaseAdapter {

	/**
	 * Null until the caller assigns a list. getCount throws NullPointerException before that.
	 */
	public ArrayList<String> listData = null;

	/**
	 * The loader is supplied by the caller, and this adapter never destroys it.
	 */
	private ImageLoader imageLoader;
	private Activity activity;
	private int padding;
	private int itemWidth;
	private int itemHeight;

	public PubavatarGridViewAdapter(Activity a, ImageLoader loader) {
		activity = a;
		imageLoader = loader;
		// applyDimension multiplies by the screen density and the cast truncates. At density 2.0,
		// the padding is 16 px and each cell is 140 × 140 px. At 1.5, they come to 12 px and 105
		// px.
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				8, activity.getResources().getDisplayMetrics());
		itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				70, activity.getResources().getDisplayMetrics());
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				70, activity.getResources().getDisplayMetrics());
	}

	public int getCount() {
		return listData.size();
	}

	public String getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(activity);
			// Size, crop and padding are set only on new views. Reused views keep them and only
			// get a new tag and image.
			imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(padding, padding, padding, padding);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setTag(getItem(position));
		imageLoader.bindImage(getItem(position), activity, imageView);
		return imageView;
	}
}
