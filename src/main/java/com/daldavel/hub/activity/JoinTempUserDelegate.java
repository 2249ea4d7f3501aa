/*
 * Reports a temporary-user join to the callback id: 0 on success and -1 on any failure. The
 * register id, key and server time are not passed on.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.TempUser;

class JoinTempUserDelegate implements TempUser.AsyncDelegateJoinTempUser
{
	private final int callbackId;

	JoinTempUserDelegate(int callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public void onFail(Object response, String code, String errormessage)
	{
		HubConstant.HubCallback(callbackId, -1);
	}

	@Override
	public void onSuccess(String register_id, String register_key, String servertime) {
		HubConstant.HubCallback(callbackId, 0);
	}
}
