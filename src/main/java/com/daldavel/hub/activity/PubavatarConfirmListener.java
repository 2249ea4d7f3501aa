/*
 * Handles the positive button of the avatar confirmation dialog. It converts the chosen image to
 * bytes, shows the shared progress dialog and starts a background PubavatarUploadTask, which sends
 * the URL to the server and later closes that progress dialog.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.util.Util;

class PubavatarConfirmListener implements DialogInterface.OnClickListener {
    final PubavatarItemClickListener owner;
    private final Drawable d;
    private final String url;
    
    PubavatarConfirmListener(PubavatarItemClickListener owner, Drawable d, String url) {
        this.owner = owner;
        this.d = d;
        this.url = url;
    }

	public void onClick(DialogInterface dialog, int which) {
		// The tapped cell's drawable must be a BitmapDrawable; any other drawable type throws
		// ClassCastException here.
		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
		byte[] imageIcon = Util.getByteArrFromBitmap(bitmap);

        // The dialog is registered with UIAssistance so that PubavatarUploadTask can dismiss it
        // from its own thread once the request returns, on success or failure.
        UIAssistance.showProgressDialog(ProgressDialog.show(owner.owner.owner.host.activity, "",
			owner.owner.owner.host.activity.getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null));

		// The network call runs on a new thread; the confirmation dialog is passed along and is
		// dismissed only after a successful result.
		new Thread(new PubavatarUploadTask(this, url, dialog, imageIcon, bitmap)).start();
    }
}
