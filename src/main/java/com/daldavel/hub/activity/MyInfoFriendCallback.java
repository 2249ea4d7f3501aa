/*
 * Friend-profile delegate for ActivityMyInfoEx that computes the list heights and hands all
 * results to a UI-thread runnable; a failure is handed to MyInfoFailureUpdater.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

final class MyInfoFriendCallback implements AsyncDelegateFriendProfile {
	final ActivityMyInfoEx owner;
	
	MyInfoFriendCallback(ActivityMyInfoEx activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void onFail(Object source, String errorCode, String errorMessage) {
		owner.runOnUiThread(new MyInfoFailureUpdater(this));
	}
	

	@Override
	public void onSuccess(User user, ArrayList<User> friends, int friendCount, ArrayList<GameItem> gameItems, int gameCount) {
		// Each list height is its row count times cellHeight; 4 games at a cellHeight of 60 give
		// 240. The counts passed on are the reported totals, not the list sizes.
		final int i = gameItems.size() * ActivityMyInfoEx.cellHeight;
      	int j = friends.size() * ActivityMyInfoEx.cellHeight;
      	owner.runOnUiThread(new MyInfoUiUpdater(this, gameItems, friends, user, i, j, gameCount, friendCount));
	} 
}
