/*
 * Switches the friends screen between its two tabs when the radio selection changes, but only for
 * a logged-in user. The first tab shows flipper child 1, refreshes the friends list and sets the
 * owner's isFriendsLoaded flag. The second tab runs a view switch on the UI thread and loads
 * friend requests.
 */
package com.daldavel.hub.activity;

import android.widget.RadioGroup;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;

class FriendsRadioListener implements	RadioGroup.OnCheckedChangeListener {
	final ActivityFriends owner;
	
	FriendsRadioListener(ActivityFriends owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		CSHubInternal.log("mj", "onCheckedChanged Radio id is "
				+ owner.friendTypeGroup.getCheckedRadioButtonId());
		// When no user is logged in, a change of selection does nothing.
		if ( CSHubInternal.getInstance().isUserLoggedIn() ) {
			if (checkedId == Resource.R("R.id.hub_friend_1")) {
				owner.runOnUiThread(new ShowFirstTabTask(this));
				// Sets the flag only from false to true; once it is true, this tab never sets it
				// back to false.
				if(!owner.isFriendsLoaded)
					owner.isFriendsLoaded = !owner.isFriendsLoaded; // true
			} else if (checkedId == Resource.R("R.id.hub_friend_2")) {
				owner.runOnUiThread(new ViewSwitchRunnable(this));
				// Called straight from the listener, not through runOnUiThread like the view
				// switch above.
				owner .loadFriendRequests();
			}
		}
	} 
}
