/*
 * Dialog handler: item 0 opens the direct message screen, and every choice cancels the dialog
 * first.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenDirectMessageClickListener implements DialogInterface.OnClickListener{
	final ActivityMyInfoEx activity;
	OpenDirectMessageClickListener(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		switch (which) {
		case 0:
			// This screen is started from the activity itself, not through the parent tab group as
			// the login screens are.
			Intent intent = new Intent(activity, ActivityDirectMessage.class);
			activity.startActivity(intent);
			break;
		}
	}
}
