/*
 * Receives the profile fetched by FriendRequestActionRunnable after a "300" reply and files it in
 * the user's friends manager. A friendtype of "game_friends" goes to game friends; anything else,
 * null included, goes to other friends. Failures are ignored, and the friend and game lists are
 * unused.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

class FriendProfileCallback implements AsyncDelegateFriendProfile {
	final FriendRequestActionRunnable action;
	
	private final CurrentUser user;
	
	FriendProfileCallback(FriendRequestActionRunnable friendRequestActionRunnable, CurrentUser user) {
		this.action = friendRequestActionRunnable;
		this.user = user;
	}

	public void onFail(Object response, String resultCode, String error) {
		
	}

	public void onSuccess(User profile, ArrayList<User> friendlist,
			int nFriendlist, ArrayList<GameItem> gameitemlist, int nGameItemlist) {
		
		if("game_friends".equals(profile.friendtype)){
			user.getFriendsManager().getFriendsOfGame().add(profile);
		}
		else{
			user.getFriendsManager().getFriendsOfOther().add(profile);
		}
	}
}
