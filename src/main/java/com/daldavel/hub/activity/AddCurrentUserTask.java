/*
 * Appends the logged-in user, from the CSHubInternal singleton, to the adapter list of the owner's
 * activity. It does not notify the adapter, so the list redraws only after a separate notify such
 * as NotifyAdapterTask.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.internal.CSHubInternal;

class AddCurrentUserTask implements Runnable {		
	final MessageListLoadDelegate owner;
	
	AddCurrentUserTask(MessageListLoadDelegate owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		//Add current user information to user list.
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		owner.activity.adapter.listData.add(currentUser);
	}
}
