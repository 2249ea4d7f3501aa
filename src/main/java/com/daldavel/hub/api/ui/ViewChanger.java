package com.daldavel.hub.api.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** The ViewFlipper the hub layouts use to switch between a view's states (loading, empty, content, ...). */
public class ViewChanger extends ViewFlipper {

	public ViewChanger(Context context) {
		super(context);
	}

	public ViewChanger(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
