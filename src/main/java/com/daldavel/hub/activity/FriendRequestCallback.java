package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;
import com.daldavel.hub.api.resource.User;

/**
 * Outcome of sending a friend request from a row. Every branch updates that row on the UI thread.
 */
class FriendRequestCallback implements AsyncDelegateFriendRequest {
	final ActivityFriendsEx	friends;
	
	/**
	 * 이미 나에게 요청한 경우 친구 목록에 추가할 아이템
	 */
	private final User requestItem;
	
	/**
	 * adapter 상태 변경을 위한 index.
	 */
	private final Integer position;

	FriendRequestCallback(ActivityFriendsEx h, User requestItem, Integer position) {
		this.friends = h;
		this.requestItem = requestItem;
		this.position = position;
	}

	/*
	 * 현재 친구 추가하려는 유저가 이미 나에게 친구 요청을 한 상태임.
	 */
	@Override
	public void onAlreadyRequestFriendToMe(String userno, String nickname,
			String resultCode, String message) {
		// The user had already asked me, so this request completes as a friendship. The item goes
		// to index 0 before the UI refresh runs.
		friends.hub_lv_friend_game_adapter.add(0, requestItem);
		
		friends.runOnUiThread(new FriendRequestAddedRunnable(this, position));
	}

	@Override
	public void onAlreadyRequestFriendToYou(String userno, String nickname,
			String message) {
		friends.runOnUiThread(new FriendRequestAlreadyCancelRunnable(this, message, position));
	}

	@Override
	public void onFail(Object obj, String resultCode, String message) {
		friends.runOnUiThread(new FriendRequestFailRunnable(this, message, position));
	}

	/*
	 * 친구요청이 성공한 상태.
	 */
	@Override
	public void onSuccess(String userno) {
		// The sent request can now be withdrawn, so the row switches to the cancellable state.
		friends.runOnUiThread(new FriendRequestCancelRunnable(this, position));
	}
}
