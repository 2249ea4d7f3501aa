/*
 * Posted to the UI thread, it switches one Facebook friend row to the added state through the
 * given adapter and list view. Position is the row index the action started from.
 */
package com.daldavel.hub.activity;

import android.widget.ListView;

class ChangeToAddedRunnable implements Runnable {

	ChangeToAddedRunnable(FacebookFriendAcceptActionDelegate task, FacebookFriendListAdapter adapter, int pos, ListView listView) {
		this.task = task;
		this.adapter = adapter;
		this.position = pos;
		this.listView = listView;
	}

	public void run() {
		this.adapter.changeState(this.position, FriendRequestListViewAdapter.STATE_ADDED, this.listView);
	}

	final FacebookFriendAcceptActionDelegate task;
	private final FacebookFriendListAdapter adapter;
	private final int position;
	private final ListView listView;
}
