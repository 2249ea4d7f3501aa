/*
 * Accepts the friend request shown at one position of the incoming-request list. It reads that
 * user from the request adapter and sends an "accept" action for the user's uid through
 * RosemaryWSFriend. On success it inserts the user at index 0 of the friend adapter, then posts a
 * success runnable to the UI thread. Any other response posts a failure runnable.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.HashMap;

class AcceptFriendRunnable implements Runnable {

	final ActivityFriends friends;
	private final Integer position;
	private final CurrentUser currentUser;

	AcceptFriendRunnable(ActivityFriends friends, Integer position, CurrentUser currentUser) {
		this.friends = friends;
		this.position = position;
		this.currentUser = currentUser;
	}

	public void run() {
		final User friendRequestItemData = friends.hub_lv_friend_request_to_me_adapter.getItem(position);
		final HashMap<String, String> responseHashMap = new RosemaryWSFriend().friendRequestAction(currentUser, friendRequestItemData.uid, "accept");
		// The key check comes first because get on a missing key yields null, and calling equals
		// on it would throw. Only the exact string "100" counts as success.
		if (responseHashMap.containsKey("result") && responseHashMap.get("result").equals("100") ) {
			// The friend adapter is changed here, before the post, because the success runnable
			// only calls notifyDataSetChanged on it.
			friends.hub_lv_friend_game_adapter.add(0, friendRequestItemData);
			friends.runOnUiThread(new FriendsAcceptSuccessRunnable(this, position));
		} 
		else {
			friends.runOnUiThread(new FriendsAcceptFailureRunnable(this, position));
		}
	}
}
