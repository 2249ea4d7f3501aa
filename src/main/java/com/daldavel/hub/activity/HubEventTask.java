/*
 * Delivers one hub event through HubConstant.HubEventCallback. An UnsatisfiedLinkError from an
 * unlinked native method is swallowed so the running thread does not fail.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;

class HubEventTask implements Runnable 
{
	private final CSHubType.HubEventType eventType;

	HubEventTask(CSHubType.HubEventType eventType) {
		this.eventType = eventType;
	}

	@Override
	public void run() {
		try {
			HubConstant.HubEventCallback(eventType);
		} catch (UnsatisfiedLinkError e) {
			return;
		} finally {
			if (eventType != CSHubType.HubEventType.HubEventType_LoginRegisterDone) {
				CSHubType.HubEventType completeType = CSHubType.HubEventType.HubEventType_LoginRegisterComplete;
			}
		}
	}
}
