/*
 * UI-thread step after a failed friend-profile load that sets both the games and friends view
 * switchers to child 1.
 */
package com.daldavel.hub.activity;

final class MyInfoFailureUpdater implements  Runnable {
	final MyInfoFriendCallback owner;
	
	MyInfoFailureUpdater(MyInfoFriendCallback activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void run() {
		owner.owner.gamesViewChanger.setDisplayedChild(1);
		owner.owner.friendsViewChanger.setDisplayedChild(1);
	}
}
