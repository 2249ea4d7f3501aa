/*
 * Handles a dialog choice. Item 0 opens a login web page in the device language for the current
 * user's nickname, and any other item only closes the dialog.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daldavel.hub.internal.CSHubInternal;

class LoginLinkClickListener implements DialogInterface.OnClickListener{
	final ActivityMyInfoEx activity;
	LoginLinkClickListener(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		switch(which){
		case 0:
			// The language comes from the main activity's locale. Empty falls back to "en", "zh"
			// maps to "cn" and "ja" maps to "jp", so a Japanese device gives "jp". Other codes
			// pass through unchanged.
			String lang = CSHubInternal.getInstance().getMainActivity().getResources().getConfiguration().locale.getLanguage();
			if(lang.equals("")){
				lang = "en";
			}else{
				if(lang.equals("zh"))lang = "cn";
				else if(lang.equals("ja"))lang = "jp";
			}
			String appid = CSHubInternal.getInstance().getSettings().appid;
			// The language code becomes a path segment and the nickname becomes the id parameter.
			String twitter = "https://m.publisher.example/"+lang+"/hub/android/login?id="+CSHubInternal.getInstance().getCurrentUser().nickname;
			Intent intentLink = new Intent("android.intent.action.VIEW");
			intentLink.setData(Uri.parse(twitter));
			activity.startActivity(intentLink);
			
			
			break;
		}
	}
}
