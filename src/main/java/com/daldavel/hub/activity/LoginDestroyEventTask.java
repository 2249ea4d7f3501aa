package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;

class LoginDestroyEventTask implements Runnable 
{
	@Override
	public void run() {
		// Unlike HubEventTask, a link error from this callback is not caught.
		HubConstant.HubEventCallback(CSHubType.HubEventType.HubEventType_LoginDestroy);
	}
}
