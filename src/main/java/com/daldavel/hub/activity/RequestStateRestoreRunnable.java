package com.daldavel.hub.activity;

class RequestStateRestoreRunnable implements Runnable {

	RequestStateRestoreRunnable(DenyFriendRequestTask2 parent, Integer position) {
		this.parent = parent;
		this.position = position;
	}

	public void run() {
		this.parent.activity.resultAdapter.changeState(position, FriendRequestListViewAdapter.STATE_REQUEST, this.parent.activity.resultListView);
	}

	final DenyFriendRequestTask2 parent;
	private final Integer position;
}
