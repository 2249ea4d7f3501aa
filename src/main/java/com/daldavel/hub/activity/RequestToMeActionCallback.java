package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

/**
 * 나에게 온 친구 요청에 대한 처리 콜백
 */
class RequestToMeActionCallback implements AsyncDelegateFriendRequestAction {
	/**
	 * The accepted-before-cancel case does nothing.
	 */
	final ActivityFriendsEx	friends;
	
	/**
	 * position은 리스트 아이템 포지션
	 */
	private final Integer position;

	RequestToMeActionCallback(ActivityFriendsEx h, Integer position) {
		this.friends = h;
		this.position = position;
	}

	/**
	 * 친구 요청을 취소하려는 중에 친구 요청을 수락한 경우.
	 */
	@Override
	public void onAlreadyAcceptBeforeCancel(String opponentID,
			CSHubType.HubFriendRequestActionType type, String message) {
	}

	/**
	 * 친구 요청을 수락하려는 순간 이미 상대방이 친구 요청을 취소한 경우.
	 */
	@Override
	public void onAlreadyCancelBeforeAccept(String opponentID,
			CSHubType.HubFriendRequestActionType type, String nickname,
			String message) {
		// The requester withdrew first. The row returns to STATE_REQUEST and the server message is
		// shown.
		friends.runOnUiThread(new RequestToMeAlreadyCancelRunnable(this, message, position));
	}

	@Override
	public void onFail(Object obj, String resultCode, String message) {
		// On failure the message is shown and the row is marked STATE_DENY_ACCEPT.
		friends.runOnUiThread(new RequestToMeDenyToastRunnable(this, message, position));
	}

	@Override
	public void onSuccess(String opponentId, CSHubType.HubFriendRequestActionType type) {
		// On success the row also resets to STATE_REQUEST.
		friends.runOnUiThread(new RequestToMeSuccessRunnable(this, position));
	}
}
