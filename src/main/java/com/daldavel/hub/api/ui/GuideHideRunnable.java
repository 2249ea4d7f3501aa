/*
 * Closes the guide's popup window, doing nothing when there is no popup or it is not showing.
 */
package com.daldavel.hub.api.ui;

class GuideHideRunnable implements Runnable {
	final ViewPagerGuide guide;

	GuideHideRunnable(ViewPagerGuide guide) {
		this.guide = guide;
	}

	public void run() {
		if (guide.popupWindow != null && guide.popupWindow.isShowing()) {
			guide.popupWindow.dismiss();
		}
	}
}
