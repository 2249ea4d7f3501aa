/*
 * Shows the login screen's login window by setting it to VISIBLE.
 */
package com.daldavel.hub.activity;

import android.view.View;

class LoginShowViewTask implements Runnable {
		final ActivityLogin owner;
		
		LoginShowViewTask(ActivityLogin activity) {
			owner = activity;
		}
		
		public void run() {
	        owner.loginWindow.setVisibility(View.VISIBLE);
	    }
	}
