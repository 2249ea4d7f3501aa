/*
 * Starts the guide view pager's animation on whichever thread runs it. Exceptions are ignored.
 */
package com.daldavel.hub.activity;

/**
 * 애니메이션 시작 담당
 */
class StartAnimationRunnable implements Runnable {
	final ActivityFriendsEx	friends;

	StartAnimationRunnable(ActivityFriendsEx h) {
		this.friends = h;
	}

	@Override
	public void run() {
		try {
			friends.viewPagerGuide.startAnimation();
		}catch (Exception e) {}
	}
}
