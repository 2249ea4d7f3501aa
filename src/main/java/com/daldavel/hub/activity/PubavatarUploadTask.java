/*
 * Runs on a worker thread to save the chosen public avatar for the current user. A result of "100"
 * counts as success: the confirmation dialog closes, the user's cached avatar bitmap and URL are
 * updated, and the activity finishes with RESULT_OK and the extras "url" and "icon". Any other
 * response shows an offline error toast. Either way, the shared progress dialog is dismissed last.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryWSAccount;

import java.util.HashMap;

class PubavatarUploadTask implements Runnable {
    final PubavatarConfirmListener owner;
    private final String url;
    private final DialogInterface dialog;
    private final byte[] imageIcon;
    private final Bitmap bitmap;
    
    PubavatarUploadTask(PubavatarConfirmListener owner, String url, DialogInterface dialog, byte[] imageIcon, Bitmap bitmap) {
        this.owner = owner;
        this.url = url;
        this.dialog = dialog;
        this.imageIcon = imageIcon;
        this.bitmap = bitmap;
    }

	public void run() {
		HashMap<String, String> map = new RosemaryWSAccount().publicAvatarModify(CSHubInternal.getInstance().getCurrentUser(), url);
		// The containsKey check guards the equals call against a missing result; any value other
		// than "100" is treated as failure.
		if(map.containsKey("result") && map.get("result").equals("100")) {
			dialog.dismiss();

			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("icon", imageIcon);

			// Stores a mutable copy, so the cached user bitmap is a separate Bitmap from the one
			// behind the drawable still shown in the grid.
			CSHubInternal.getInstance().getCurrentUser().bmp_pubavatar = bitmap.copy(bitmap.getConfig(),  true);
			CSHubInternal.getInstance().getCurrentUser().pubavatar = url;

			// The result is set before finish so that the caller receives the new URL and icon
			// bytes in onActivityResult.
			owner.owner.owner.owner.host.activity.setResult(Activity.RESULT_OK, intent);
			
			owner.owner.owner.owner.host.activity.finish();
		}
		else {
			String errorMessage = owner.owner.owner.owner.host.activity.getResources().getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
            UIAssistance.showToast(owner.owner.owner.owner.host.activity.getApplicationContext(), errorMessage);
        }
        UIAssistance.dismissProgressDialog();
	}
}
