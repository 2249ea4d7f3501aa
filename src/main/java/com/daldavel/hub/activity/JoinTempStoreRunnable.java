/*
 * Runnable that saves the new registration's password, email and username in HubConstant, logs the
 * username and email, and then posts the login-register-done event.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.internal.CSHubInternal;

final class JoinTempStoreRunnable implements Runnable {
	private final String password;
	private final String email;
	private final String username;
	final ActivityJoinAdditional owner;
	
	JoinTempStoreRunnable(ActivityJoinAdditional activityInstance, String tempPassword, String tempEmail, String tempUsername) {
		owner = activityInstance;
		password = tempPassword;
		email = tempEmail;
		username = tempUsername;
	}
	
	@Override
	public void run() {
		HubConstant.setJoinTempPassword(password);
		HubConstant.setJoinTempEmail(email);
		HubConstant.setJoinTempUsername(username);
		CSHubInternal.log("mj", "ActivityJoinAdditional username : " + username + " email : "
				+ email);
		
		// The event is posted only after all three values are stored, so a receiver that reads
		// them sees this registration's values.
		HubConstant.postHandlerForEventCallback(CSHubType.HubEventType.HubEventType_LoginRegisterDone);
	}
}
