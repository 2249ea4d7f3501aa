package com.daldavel.hub.api.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** Passes the touches on the swipe guide through to the screen below, so the swipe moves the pager. */
class GuideTouchInterceptor implements View.OnTouchListener {
	final ViewPagerGuide guide;
	final Activity activity;

	GuideTouchInterceptor(ViewPagerGuide guide, Activity activity) {
		this.guide = guide;
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		activity.dispatchTouchEvent(event);
		return false;
	}
}
