/*
 * Consumes every touch by returning true, so nothing below the guide receives it. Only ACTION_UP,
 * the finger lifting, calls the guide's stopAnimation.
 */
package com.daldavel.hub.api.ui;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/** Touching the swipe guide closes it. */
class GuideTouchListener implements View.OnTouchListener {
	final ViewPagerGuide guide;
	final ViewPager viewPager;

	GuideTouchListener(ViewPagerGuide guide, ViewPager viewPager) {
		this.guide = guide;
		this.viewPager = viewPager;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			guide.stopAnimation();
		}
		return true;
	}
}
