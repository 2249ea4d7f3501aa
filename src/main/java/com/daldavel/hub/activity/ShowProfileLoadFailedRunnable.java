/*
 * On a failed profile load, switches both the games and friends view switchers to child 1, the
 * same child ApplyProfileDataRunnable shows for a zero count.
 */
package com.daldavel.hub.activity;

class ShowProfileLoadFailedRunnable implements Runnable{
	final ProfileLoadCallback owner;
	ShowProfileLoadFailedRunnable(final ProfileLoadCallback owner){
		this.owner = owner;
	}
	public void run() {
		owner.activity.gamesViewChanger.setDisplayedChild(1);
		owner.activity.friendsViewChanger.setDisplayedChild(1);
	}

}
