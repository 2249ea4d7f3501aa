/*
 * Shows flipper child 1 of the friends screen and refreshes its list. It is posted to the UI
 * thread by the radio listener.
 */
package com.daldavel.hub.activity;

class ShowFirstTabTask implements Runnable {
	final FriendsRadioListener parent;
	
	ShowFirstTabTask(FriendsRadioListener parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.owner.friendTypeFlipper.setDisplayedChild(1);
		parent.owner.refreshListViewForFriendsTab();
	}
}
