/*
 * Opens the shared network-loading progress dialog over the my-info screen's parent, with no title
 * and no way to cancel it. UIAssistance keeps the dialog for a later dismissProgressDialog.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

class MyInfoProgressTask implements Runnable {
		final ActivityMyInfoEx owner;
		
		MyInfoProgressTask(ActivityMyInfoEx activity) {
			owner = activity;
		}
		
		public void run() {
	        UIAssistance.showProgressDialog(
	        		ProgressDialog.show(owner.getParent(), "",
	        	owner.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")),
	        	true, false, null));
	    }
	}
