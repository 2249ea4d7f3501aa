/*
 * Callbacks the game passes to initialize, told about login, logout and the dashboard appearing or
 * disappearing.
 */
package com.daldavel.hub.api;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.User;

public interface CSHubDelegate {
	public void userLoggedIn(CurrentUser loginUser);
	public void userLoggedOut(User logoutUser);
	public void onDashboardAppear();
	public void onDashboardDisappear();
}
