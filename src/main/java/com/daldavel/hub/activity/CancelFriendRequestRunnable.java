/*
 * Cancels a friend request with a synchronous RosemaryWSFriend call. It then posts the outcome to
 * the UI thread: CancelSuccessRunnable for a result of "100", CancelFailureRunnable otherwise.
 * Both receive the same position.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

/**
 * 친구 요청 취소 처리
 */
class CancelFriendRequestRunnable implements Runnable {
	final ActivityFriends	holder;
	
	private final Integer position;
	private final CurrentUser currentUser;

	CancelFriendRequestRunnable(ActivityFriends h, Integer position,
			CurrentUser currentUser) {
		this.holder = h;
		this.position = position;
		this.currentUser = currentUser;
	}

	@Override
	public void run() {
		// The user is read from the adapter at position only when run starts, so by then the
		// position must still point at the same row.
		User requestedUser = holder.hub_lv_friend_request_to_me_adapter.getItem(position);
		
		RosemaryWSFriend wsFriend = new RosemaryWSFriend();
		HashMap<String, String> values = wsFriend.friendRequestAction(currentUser, requestedUser.uid, "cancel");

		// value : result, 100일 때 성공
		if (values.containsKey("result") && values.get("result").equals("100")) {
			holder.runOnUiThread(new CancelSuccessRunnable(this, position));
		} else {
			holder.runOnUiThread(new CancelFailureRunnable(this, position));
		}
	}
}
