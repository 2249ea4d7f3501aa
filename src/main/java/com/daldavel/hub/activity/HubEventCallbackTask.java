/*
 * Passes an event's ordinal, the data and data count from a parameter factory, and a callback id
 * to HubConstant.callHubEventCallbackWithParam.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.jni.HubParamFactory;

class HubEventCallbackTask implements Runnable 
{
	private final CSHubType.HubEventType eventType;
	private final HubParamFactory paramFactory;
	private final int callbackId;

	HubEventCallbackTask(CSHubType.HubEventType eventType, HubParamFactory paramFactory, int callbackId) {
		this.eventType = eventType;
		this.paramFactory = paramFactory;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		// The receiver gets the enum ordinal, so reordering HubEventType constants changes the
		// numbers it sees.
		HubConstant.callHubEventCallbackWithParam(eventType.ordinal(), paramFactory.GetData(), paramFactory.GetDataCount(), callbackId);
	}
}
