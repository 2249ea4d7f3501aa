package com.daldavel.hub.activity;

class RequestStateRestoreRunnable implements Runnable {

	RequestStateRestoreRunnable(DenyFriendRequestTask2 parent, Integer position) {
		this.parent = parent;
		this.position = position;
	}

	public void run() {
		this.parent.activity.adapter.changeState(position, FriendRequestListViewAdapter.STATE_REQUEST, this.parent.activity.listView);
	}

	final DenyFriendRequestTask2 parent;
	private final Integer position;
}
