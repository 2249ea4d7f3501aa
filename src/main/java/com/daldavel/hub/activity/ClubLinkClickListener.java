/*
 * Handles a dialog choice. Item 0 opens a club web page for the current user in an external
 * viewer, and any other item only closes the dialog.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.rosemary.RosemarySharedData;

class ClubLinkClickListener implements DialogInterface.OnClickListener{
	final ActivityMyInfoEx activity;
	ClubLinkClickListener(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is cancelled before the choice is acted on, so every item closes it.
		dialog.cancel();
		switch (which) {
		case 0:
			String lang = RosemarySharedData.getRosemarySharedData().apiCountryCode;
			// An empty API country code falls back to "eng".
			if(lang.equals("")){
				lang = "eng";
			}
			// The query carries the app id from settings, the language code, and the current
			// user's nickname as the id.
			String club = "http://m.publisher.example/link/club?appid=" + CSHubInternal.getInstance().getSettings().appid + "&lang="+lang+"&id="+CSHubInternal.getInstance().getCurrentUser().nickname;
			Intent intentLink = new Intent("android.intent.action.VIEW");
			intentLink.setData(Uri.parse(club));
			activity.startActivity(intentLink);
			break;
		}
	}
}
