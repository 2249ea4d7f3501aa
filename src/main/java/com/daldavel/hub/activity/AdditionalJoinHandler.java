/*
 * Handler bound to an ActivityJoinAdditional: after the base call, a message with what equal to 0
 * recycles the owner's countryFlagAdapter, and every other code is ignored.
 */
package com.daldavel.hub.activity;

import android.os.Handler;
import android.os.Message;

final class AdditionalJoinHandler extends Handler {
	
	final ActivityJoinAdditional owner;
	
	AdditionalJoinHandler(ActivityJoinAdditional activityInstance) {
		owner = activityInstance;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 0 :
			{
				owner.countryFlagAdapter.recycle();
				
				break;
			}
		}
	}
}
