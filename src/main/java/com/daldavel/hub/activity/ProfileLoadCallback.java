/*
 * Receives the friend-profile request result and moves it to the UI thread. On failure it shows
 * child 1 of both view switchers, and on success it applies the user, the lists and the counts.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

class ProfileLoadCallback implements AsyncDelegateFriendProfile{
	final ActivityMyInfoEx activity;
	ProfileLoadCallback(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void onFail(Object arg0, String arg1, String arg2) {
		activity.runOnUiThread(new ShowProfileLoadFailedRunnable(this));
	}

	/**
	 * The arguments are passed on reordered, games before friends and game_count before
	 * friend_count, to match ApplyProfileDataRunnable's constructor.
	 */
	@SuppressWarnings("unchecked")
	public void onSuccess(User user, ArrayList<User> friends, int friend_count, ArrayList<GameItem> games,
			int game_count) {
		activity.runOnUiThread(new ApplyProfileDataRunnable(this, games, friends, user, game_count, friend_count));
	}

}
