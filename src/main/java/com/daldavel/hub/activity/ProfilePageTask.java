/*
 * Opens the profile page for a numeric user id. The id is set as the decimal uid string of an
 * otherwise empty User, so 42 becomes "42".
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class ProfilePageTask implements Runnable 
{
	private final long userId;

	ProfilePageTask(long userId) {
		this.userId = userId;
	}

	@Override
	public void run() {
		User user = new User();
		user.uid = String.valueOf(userId);
	
		Dashboard.startProfilePage(HubConstant.mainActivity, user);
	}
}
