/*
 * PubavatarLoader posts this to the UI thread once the avatar list request returns, to close the
 * shared progress dialog.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.internal.UIAssistance;

class DismissProgressTask implements Runnable {
    final PubavatarLoader owner;
    
    DismissProgressTask(PubavatarLoader owner) {
        this.owner = owner;
    }

	public void run() {
        UIAssistance.dismissProgressDialog();
	}
}
