/*
 * Receives the result of a logout request and moves to the login screen on the UI thread, using a
 * different runnable for failure and for success. On success it also clears the stored session for
 * the given context.
 */
package com.daldavel.hub.activity;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogout;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.facebook.SessionStore;

class LogoutCallback2 implements AsyncDelegateLogout{
	private final Activity context;
	final ActivityMyInfoEx activity;

	LogoutCallback2(ActivityMyInfoEx activity, Activity context){
		
		this.activity = activity;
		this.context = context;
	}
	public void onFail(Object arg0, String arg1, String arg2) {
		activity.runOnUiThread(new LogoutFailureRunnable2(this));
	}

	public void onSuccess(User u) {
		activity.runOnUiThread(new LogoutSuccessRunnable2(this));
		// The session is cleared right after posting, so this can happen before the posted
		// runnable runs.
		SessionStore.clear(context);
	}

}
