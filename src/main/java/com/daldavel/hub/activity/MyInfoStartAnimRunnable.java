/*
 * Runnable that starts the viewPagerGuide animation on its ActivityMyInfoEx owner when run.
 */
package com.daldavel.hub.activity;

final class MyInfoStartAnimRunnable implements Runnable {
	final ActivityMyInfoEx owner;
	
	MyInfoStartAnimRunnable(ActivityMyInfoEx activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void run() {
		owner.viewPagerGuide.startAnimation();
	}
}
