/*
 * Logout delegate for ActivityMyInfoEx that moves both outcomes onto the UI thread through their
 * own runnables.
 */
package com.daldavel.hub.activity;

import android.app.Activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogout;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.facebook.SessionStore;

/**
 * Callback for request logout
 */
final class LogoutCallback implements AsyncDelegateLogout {
	private final Activity activity;
	final ActivityMyInfoEx owner;
	
	LogoutCallback(ActivityMyInfoEx activityInstance, Activity hostActivity) {
		owner = activityInstance;
		activity = hostActivity;
	}
	
	@Override
	public void onFail(Object source, String errorCode, String errorMessage) {
		owner.runOnUiThread(new LogoutFailureRunnable(this));
	}

	@Override
	public void onSuccess(User user) {
		owner.runOnUiThread(new LogoutSuccessRunnable(this));
		// The stored session is cleared through the host activity only on success. The UI runnable
		// is queued before this clear, so it may run after it.
		SessionStore.clear(this.activity);
	}
}
