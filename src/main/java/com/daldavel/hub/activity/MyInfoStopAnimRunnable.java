/*
 * Runnable that stops the viewPagerGuide animation on its ActivityMyInfoEx owner.
 */
package com.daldavel.hub.activity;

final class MyInfoStopAnimRunnable implements Runnable {
	final ActivityMyInfoEx owner;
	
	MyInfoStopAnimRunnable(ActivityMyInfoEx activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void run() {
		owner.viewPagerGuide.stopAnimation();
	}
}
