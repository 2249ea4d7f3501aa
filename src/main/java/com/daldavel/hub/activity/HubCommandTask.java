/*
 * Forwards a hub command type and callback id to HubConstant.HubCallback. An UnsatisfiedLinkError,
 * which the JVM raises for an unlinked native method, is swallowed so the task ends quietly.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubType;

class HubCommandTask implements Runnable 
{
	private final CSHubType.HubCommandType commandType;
	private final int callbackId;

	HubCommandTask(CSHubType.HubCommandType commandType, int callbackId) {
		this.commandType = commandType;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			HubConstant.HubCallback(commandType, callbackId);
		} catch (UnsatisfiedLinkError e) {
			return;
		} finally {
			CSHubType.HubCommandType loginType = CSHubType.HubCommandType.HubCommandType_Login;
		}
	}
}
