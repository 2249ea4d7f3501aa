/*
 * Pages the current user's friend list into the My Info screen. The loading callback makes a
 * blocking friend-list request, then either queues one AddFriendRunnable per friend on the UI
 * thread or posts a no-friends footer. The two other callbacks only post adapter refreshes. The
 * request is built from the adapter's current list size, which grows only after the queued
 * additions have run on the UI thread.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListViewDelegate;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemaryWSFriend;

import java.util.ArrayList;
import java.util.HashMap;

class FriendListScrollDelegate implements OnScrollListenerForListViewDelegate{
	FriendListScrollDelegate(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	final ActivityMyInfoEx activity;
	public void onDataLoadEnd() {
		activity.runOnUiThread(new NotifyFriendListEndRunnable(this));
	}

	// Loads the next page of friends; returns true when the page had entries.
	public boolean onDataLoadingAndReturnIsMoreData() {
		RosemaryWSFriend rosmeary = new RosemaryWSFriend();
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		HashMap<String, Object>  result = null;
		// The call passes activity.initialCount and the number of friends already in the adapter,
		// so successive calls differ as the list grows. The filter is "all".
		result = rosmeary.friendList(currentUser, currentUser.uid, activity.initialCount, activity.friendsAdapter.listData.size(), "all");
		// Both counts must be present, otherwise nothing is shown and false is returned. The
		// counts arrive as strings, so a non-numeric value throws NumberFormatException.
		if(result.containsKey("game_friends_count") && result.containsKey("other_friends_count")){
			int game_friends_count = Integer.valueOf((String) result.get("game_friends_count"));
			int other_friends_count = Integer.valueOf((String) result.get("other_friends_count"));
			// The total decides between the footer and the list. For example, 0 game friends plus
			// 3 others gives 3, so the friends page is read.
			int total_friends_count = game_friends_count + other_friends_count;
			if (total_friends_count <= 0) {
				CSHubInternal.log("mj", "친구가 없습니다.");
				activity.runOnUiThread(new MyInfoNoFriendsFooterRunnable(this));
			}else{
				ArrayList<User> friends = (ArrayList<User>) result.get("friends");
				// Returns true as soon as the page has any entries, even if null entries are
				// skipped or the adapter is null and nothing gets queued.
				if (friends.size() > 0) {
					for (int j = 0; j < friends.size(); j++) {
						if (activity.friendsAdapter != null) {
							User userItem = friends.get(j);
							if(userItem == null) continue;
							activity.runOnUiThread(new AddFriendRunnable(this, userItem));
						}
					}
					return true;
				}
			}
		}
		// Reached when the counts are missing, the total is zero or less, or the page is empty.
		return false;
	}
	public void onReadyToNextDataLoading() {
		activity.runOnUiThread(new NotifyFriendListLoadedRunnable(this));
	}
}
