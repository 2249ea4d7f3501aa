/*
 * Static methods that forward to the CSHubInternal instance, to RosemarySharedData for switching
 * to the test server, and to LocalStorage for the remembered login id.
 */
package com.daldavel.hub.api;

import android.app.Activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemarySharedData;

/**
 * Public entry of the hub: a static facade over CSHubInternal.
 */
public class CSHub {

	public static boolean initialize(Activity activity, CSHubSettings settings, CSHubDelegate delegate) {
		return CSHubInternal.initialize(activity, settings, delegate);
	}

	public static boolean isUserLoggedIn() {
		return CSHubInternal.getInstance().isUserLoggedIn();
	}

	public static CurrentUser getCurrentUser() {
		return CSHubInternal.getInstance().getCurrentUser();
	}

	public static void loginUser(CurrentUser user) {
		CSHubInternal.getInstance().loginUser(user);
	}

	public static void useTestServer() {
		RosemarySharedData.useTestServer();
	}

	// remembered id/e-mail, shown in the login screen's id field
	public static void setLastLoginID(String id) {
		// Stored in the hub's preferences under KEY_LAST_LOGIN_ID, with the main activity as
		// context, and encrypted if LocalStorage encryption is on.
		LocalStorage.setDataValueWithKey(CSHubInternal.getInstance().getMainActivity(), LocalStorage.KEY_LAST_LOGIN_ID, id);
	}
}
