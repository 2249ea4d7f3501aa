/*
 * Login result handler that can greet the user. Failures map server codes to negative results.
 * Success may play a welcome, stores the password as the join temporary password, clears the
 * session store, adds the user to the pool and reports 0.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.api.ui.Notification;
import com.daldavel.hub.facebook.SessionStore;

class WelcomeLoginDelegate implements AsyncDelegateLogin
{
	private final boolean showWelcome;
	private final boolean encryptPassword;
	private final String password;
	private final int callbackId;

	WelcomeLoginDelegate(boolean showWelcome, boolean encryptPassword, String password, int callbackId) {
		this.showWelcome = showWelcome;
		this.encryptPassword = encryptPassword;
		this.password = password;
		this.callbackId = callbackId;
	}
	
	@Override
	public void onFail(Object response, String code, String errormessage) {
		// Codes "200" and "210" give -36, "220" gives -66, "230" gives -24 and "240" gives -19. A
		// null or unknown code gives -1.
		if (code != null && code.equals("200"))
			HubConstant.HubCallback(callbackId, -36);
		else if (code != null && code.equals("210")) 
			HubConstant.HubCallback(callbackId, -36);
		else if (code != null && code.equals("220")) 
			HubConstant.HubCallback(callbackId, -66);
		else if (code != null && code.equals("230"))
			HubConstant.HubCallback(callbackId, -24);
		else if (code != null && code.equals("240"))
			HubConstant.HubCallback(callbackId, -19);
		else
			HubConstant.HubCallback(callbackId, -1);
	}

	@Override
	public void onSuccess(CurrentUser user) {
		// The welcome needs showWelcome set, a non-temporary user and a closed dashboard. With
		// showWelcome false, nothing plays regardless of the others.
		if (showWelcome && !user.isTemp() && !Dashboard.isOpen())
			Notification.playWelcome(user.nickname, user.getPubavatarBitmap());
		// With encryptPassword set, the password is first decrypted with
		// HubConstant.decryptWithUdid. Otherwise it is stored exactly as given.
		HubConstant.setJoinTempPassword(encryptPassword? HubConstant.decryptWithUdid(password) : password);
		SessionStore.clear(HubConstant.mainActivity);
		HubConstant.HubAddToUserPool(user);
		// The callback comes after all state updates, so the receiver sees the stored password and
		// the pooled user.
		HubConstant.HubCallback(callbackId, 0);
	}
}
