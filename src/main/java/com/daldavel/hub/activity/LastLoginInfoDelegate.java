/*
 * Result handler for the last-login lookup. Success copies the user's nickname and email into the
 * shared HubConstant.lastLoginInfo before reporting 0. Failure reports -1 and leaves that record
 * as it was.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLastLoginInfo;
import com.daldavel.hub.api.resource.User;

class LastLoginInfoDelegate implements AsyncDelegateLastLoginInfo
{
	private final int callbackId;

	LastLoginInfoDelegate(int callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public void onFail(Object response, String code, String errormessage)
	{
		HubConstant.HubCallback(callbackId, -1);
	}

	@Override
	public void onSuccess(User user) {
		HubConstant.lastLoginInfo.nickname = user.nickname;
		HubConstant.lastLoginInfo.email = user.email;
		HubConstant.HubCallback(callbackId, 0);
	}
}
