/*
 * Result handler for a session-key login. Failures map server codes to negative results in the
 * same way as the other login delegates. Success may show a welcome notification, then adds the
 * user to the user pool and reports 0.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateSessionKeyLogin;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.api.ui.Notification;

class SessionKeyLoginDelegate implements AsyncDelegateSessionKeyLogin
{
	private final int callbackId;

	SessionKeyLoginDelegate(int callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public void onFail(Object response, String code, String errormessage)
	{
		// Codes "200" and "210" give -36, "220" gives -66, "230" gives -24 and "240" gives -19. A
		// null or any other code gives -1.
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
		// The welcome plays only for a non-temporary user while the dashboard is closed.
		if (!user.isTemp() && !Dashboard.isOpen())
			Notification.playWelcome(user.nickname, user.getPubavatarBitmap());
		HubConstant.HubAddToUserPool(user);
		HubConstant.HubCallback(callbackId, 0);
	}
}
