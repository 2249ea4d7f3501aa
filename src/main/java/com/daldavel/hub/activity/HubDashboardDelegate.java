/*
 * Dashboard delegate that turns the dashboard appearing and disappearing into MainOpen and
 * MainClose hub events, posted through HubConstant. Login and logout notifications are ignored.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubDelegate;
import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;

class HubDashboardDelegate implements CSHubDelegate
{
	@Override
	public void userLoggedIn(CurrentUser loginUser) {			

	}
	
	@Override
	public void userLoggedOut(User logoutUser) {		
		
	}

	@Override
	public void onDashboardAppear() {
		HubConstant.postHandlerForEventCallback(CSHubType.HubEventType.HubEventType_MainOpen);
	}

	@Override
	public void onDashboardDisappear() {
		HubConstant.postHandlerForEventCallback(CSHubType.HubEventType.HubEventType_MainClose);
	}
}
