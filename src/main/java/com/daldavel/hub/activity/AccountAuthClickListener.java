/*
 * Handles a pick in a three-item visibility dialog. It closes the dialog and stores the picked
 * index as "0", "1" or "2" in the shared authValue of the owning ActivityAccountEditAuth. It then
 * sets that screen's label text and flipper child to match.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

import com.daldavel.hub.api.resource.Resource;

class AccountAuthClickListener implements DialogInterface.OnClickListener {
	final ActivityAccountEditAuth auth;

	AccountAuthClickListener(ActivityAccountEditAuth auth) {
		this.auth = auth;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// An index outside 0 to 2 leaves authValue as it was, so the screen is redrawn from its
		// previous value.
		switch(which) {
		case 0:
			auth.authValue = "0";
			break;
		case 1:
			auth.authValue = "1";
			break;
		case 2:
			auth.authValue = "2";
			break;
		default:
			break;
		}

		/* 
		 * 공개 옵션을 바꿨을시 Callback을 받지 않아도 즉시 적용해준다. */
		if (auth.authValue != null && !auth.authValue.equals("0")) {
			if (auth.authValue.equals("1")) {
				auth.authText.setText(auth.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_FRIENDONLY")));
				auth.authFlipper.setDisplayedChild(1);
				auth.authValue = "1";
			} else if (auth.authValue.equals("2")) {
				auth.authText.setText(auth.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_NONE")));
				auth.authFlipper.setDisplayedChild(2);
				auth.authValue = "2";
			}
		} else {
			// A null or "0" value lands here and is shown as the everyone option on flipper child
			// 0.
			auth.authText.setText(auth.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_EVERYONE")));
			auth.authFlipper.setDisplayedChild(0);
			auth.authValue = "0";
		}
	}
}
