/*
 * Runs on the UI thread after a request is accepted. It marks the received-request row as added
 * and refreshes the game friends list, which AddFriendActionCallback filled before posting this.
 */
package com.daldavel.hub.activity;

class AddFriendSuccessRunnable implements Runnable {
	final AddFriendActionCallback parent;
	private final Integer position;

	AddFriendSuccessRunnable(AddFriendActionCallback p, Integer position) {
		this.parent = p;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			// 추가 완료 상태로 변경.
			parent.friends.hub_lv_friend_request_to_me_adapter.changeState(position,
					FriendRequestListViewAdapter.STATE_ADDED,
					parent.friends.requestToMeListView);
			
			parent.friends.hub_lv_friend_game_adapter.notifyDataSetChanged();
		}catch(Exception e) {}
	}
}
