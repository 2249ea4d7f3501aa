package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;
import com.daldavel.hub.api.resource.User;

/**
 * Result of a friend request action on a row of the received-requests list. position selects that
 * row for every UI update.
 */
class AddFriendActionCallback implements AsyncDelegateFriendRequestAction {
	final ActivityFriendsEx	friends;
	
	private final User requestItem;
	/**
	 * position은 리스트 아이템 포지션
	 */
	private final Integer position;

	AddFriendActionCallback(ActivityFriendsEx h, User requestItem, Integer position) {
		this.friends = h;
		this.requestItem = requestItem;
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
	}

	@Override
	public void onFail(Object obj, String resultCode, String message) {
		// On failure the friend list stays as it is. Only a toast and the row state change.
		friends.runOnUiThread(new AddFriendFailRunnable(this, message, position));
	}

	@Override
	public void onSuccess(String opponentId, CSHubType.HubFriendRequestActionType type) {
		// 친구 목록에 추가
		friends.hub_lv_friend_game_adapter.add(0, requestItem);
		
		// The item was already added at index 0 off the UI thread. The runnable's
		// notifyDataSetChanged makes the list show it.
		friends.runOnUiThread(new AddFriendSuccessRunnable(this, position));
	}
}
