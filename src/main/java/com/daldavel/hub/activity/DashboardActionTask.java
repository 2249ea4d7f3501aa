/*
 * Runs one dashboard action chosen by a numeric code. The dashboard calls use the shared main
 * activity where they need one.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.ui.Dashboard;

class DashboardActionTask implements Runnable 
{
	private final int actionType;
	private final String targetUid;

	DashboardActionTask(int actionType, String targetUid) {
		this.actionType = actionType;
		this.targetUid = targetUid;
	}

	@Override
	public void run() {
		// Codes 1 and 6 open the dashboard with arguments 0 and 2, code 4 opens friend search, and
		// code 5 opens a profile. Any other code does nothing.
		switch(actionType)
		{
			case 1:
				Dashboard.open(0);
				break;
			
			case 4:
				Dashboard.startSearchFriendsPage(HubConstant.mainActivity);
				break;
			
			case 5:
				// The User carries only targetUid as its uid before it is handed to the profile
				// page.
				User user = new User();
				user.uid = targetUid;
				Dashboard.startProfilePage(HubConstant.mainActivity, user);
				break;
			
			case 6:
				Dashboard.open(2);
				break;
		}
	}
}
