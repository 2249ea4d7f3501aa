/*
 * Adds a text footer to the game-friends list view of the loader's activity, saying the friend
 * list has no entries.
 */
package com.daldavel.hub.activity;

import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;

class AddNoFriendsFooterRunnable implements Runnable {
	
	final ShowNoFriendsFooterRunnable parent;

	AddNoFriendsFooterRunnable(ShowNoFriendsFooterRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Any NullPointerException while building or adding the footer is dropped, and no footer
		// is added.
		try {
			TextView emptyView = parent.loader.activity.createEmptyView(parent.loader.activity,
					parent.loader.activity.getString(Resource.R("R.string.HUB_MYINFO_FRIENDS_LIST_NO_EXIST")));
			parent.loader.activity.friendsListView.addFooterView(emptyView);
		} catch (NullPointerException e) {

		}
	}

}
