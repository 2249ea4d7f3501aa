/*
 * Runs after the delay set by ShowLoadingThenLoginRunnable. It closes the loading dialog and opens
 * the login screen as a child of the parent tab group, with the "animation" extra set to "no".
 */
package com.daldavel.hub.activity;

import android.content.Intent;

import com.daldavel.hub.internal.UIAssistance;

class GoToLoginRunnable implements Runnable{
	final ShowLoadingThenLoginRunnable owner;
	GoToLoginRunnable(final ShowLoadingThenLoginRunnable owner){
		this.owner = owner;
	}
	public void run() {
		UIAssistance.dismissProgressDialog();
		// The intent is built against the parent activity, and the cast below requires that parent
		// to be a TabGroupActivity.
		Intent intent = new Intent(owner.activity.getParent(), ActivityLogin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("animation", "no");
		((TabGroupActivity) owner.activity.getParent()).startChildActivity("ActivityLogin", intent);
	}

}
