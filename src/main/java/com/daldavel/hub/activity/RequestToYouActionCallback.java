package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;

class RequestToYouActionCallback implements AsyncDelegateFriendRequestAction {
	final ActivityFriendsEx	friends;
		
	/**
	 * position은 리스트 아이템 포지션
	 */
	private final Integer position;

	RequestToYouActionCallback(ActivityFriendsEx h, Integer position) {
		this.friends = h;
		this.position = position;
	}

	/**
	 * Does nothing when the request was accepted before the cancel went through, so the row keeps
	 * whatever state it had.
	 */
	@Override
	public void onAlreadyAcceptBeforeCancel(String opponentID,
			CSHubType.HubFriendRequestActionType type, String message) {
	}

	@Override
	public void onAlreadyCancelBeforeAccept(String opponentID,
			CSHubType.HubFriendRequestActionType type, String nickname,
			String message) {
		// The server message and the row position are passed on unchanged.
		friends.runOnUiThread(new RequestToMeCancelUpdater(this, message, position));
	}

	@Override
	public void onFail(Object obj, String resultCode, String message) {
		friends.runOnUiThread(new RequestToYouCancelRunnable(this, message, position));
	}

	@Override
	public void onSuccess(String opponentId, CSHubType.HubFriendRequestActionType type) {
		friends.runOnUiThread(new RequestToYouSuccessRunnable(this, position));
	}
}
