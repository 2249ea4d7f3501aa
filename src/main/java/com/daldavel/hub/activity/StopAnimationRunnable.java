/*
 * Stops the guide view pager's animation on whichever thread runs it. Exceptions are ignored.
 */
package com.daldavel.hub.activity;

/**
 * 애니메이션 중지 담당
 */
class StopAnimationRunnable implements Runnable {
	final ActivityFriendsEx	friends;

	StopAnimationRunnable(ActivityFriendsEx h) {
		this.friends = h;
	}

	@Override
	public void run() {
		try {
			friends.viewPagerGuide.stopAnimation();
		}catch(Exception e) {}
	}
}
