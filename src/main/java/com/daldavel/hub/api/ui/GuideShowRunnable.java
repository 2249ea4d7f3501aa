/*
 * Shows the guide's popup centred over its view pager, and is skipped while either the popup or
 * the pager is null.
 */
package com.daldavel.hub.api.ui;

import android.view.Gravity;

class GuideShowRunnable implements Runnable {
	final ViewPagerGuide guide;

	GuideShowRunnable(ViewPagerGuide guide) {
		this.guide = guide;
	}

	public void run() {
		if (guide.popupWindow != null && guide.viewPager != null) {
			guide.popupWindow.showAtLocation(guide.viewPager, Gravity.CENTER, 0, 0);
		}
	}
}
