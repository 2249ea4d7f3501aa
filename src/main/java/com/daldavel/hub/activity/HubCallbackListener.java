/*
 * Abstract callback that receives a Runnable from its caller.
 */
package com.daldavel.hub.activity;

public abstract class HubCallbackListener {
	public abstract void onCallback(Runnable run);
}
