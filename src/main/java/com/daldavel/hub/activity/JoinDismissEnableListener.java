package com.daldavel.hub.activity;

import android.content.DialogInterface;
import android.view.View;

/**
* Makes the view clickable again once the dialog is dismissed
*/
final class JoinDismissEnableListener implements DialogInterface.OnDismissListener {
	
	final ActivityJoin owner;
	private final View view;
	
	JoinDismissEnableListener(ActivityJoin activityInstance, View joinButton) {
		owner = activityInstance;
		view = joinButton;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Dismissal covers button clicks, cancel and calls from code, so all of them make the
		// button clickable again.
		view.setClickable(true);
	}
}
