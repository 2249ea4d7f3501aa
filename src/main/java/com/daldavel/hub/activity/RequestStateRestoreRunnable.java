/*
 * Runs on the UI thread after a deny succeeds and returns the row at the stored position to the
 * request state.
 */
package com.daldavel.hub.activity;

class RequestStateRestoreRunnable implements Runnable {

	RequestStateRestoreRunnable(SearchHubDenyRequestTask parent, Integer position) {
		this.parent = parent;
		this.position = position;
	}

	public void run() {
		this.parent.activity.adapter.changeState(position, FriendRequestListViewAdapter.STATE_REQUEST, this.parent.activity.listView);
	}

	final SearchHubDenyRequestTask parent;
	private final Integer position;
}
