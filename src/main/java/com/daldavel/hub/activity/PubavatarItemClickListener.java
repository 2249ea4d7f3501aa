/*
 * Reacts to a tap on a public avatar grid cell. The adapter item is taken as the avatar URL and
 * the cell view as an ImageView. If the image still matches the loading placeholder bitmap,
 * nothing happens. Otherwise a confirmation dialog opens: its positive button
 * (PubavatarConfirmListener) uploads the choice and its negative button (CancelDialogListener)
 * dismisses it.
 */
package com.daldavel.hub.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

class PubavatarItemClickListener implements AdapterView.OnItemClickListener {
    final PubavatarCellTask owner;
    
    PubavatarItemClickListener(PubavatarCellTask owner) {
        this.owner = owner;
    }

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		CSHubInternal.log("mj", "onItemClick ActivityAccountEditPubavatar");

		// The adapter's item at this position is cast to String and used as the avatar URL sent to
		// the server.
		String url = (String) parent.getItemAtPosition(position);

		ImageView iv = (ImageView) v;

		Drawable d = iv.getDrawable();
		final Drawable resDrawable = owner.owner.host.activity.getResources().getDrawable(
				Resource.R("R.drawable.state_games_gameicon_onload"));
		final Bitmap resBitmap = ((BitmapDrawable) resDrawable).getBitmap();
		final Bitmap dBitmap = ((BitmapDrawable) d).getBitmap();
		// A cell whose bitmap equals the placeholder from state_games_gameicon_onload has not
		// received its image yet, so the tap opens nothing.
		if (Util.isEqualOfBitmap(dBitmap, resBitmap)) {
			// default image
		} else {
			// The dialog icon reuses the tapped cell's drawable, and the same drawable and URL go
			// to the confirm listener, so the uploaded icon matches what the user saw.
			new AlertDialog.Builder(owner.owner.host.activity).setIcon(d)
					.setTitle(owner.owner.host.activity.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_PUBAVATAR_DIALOG_TITLE")))
					.setMessage(owner.owner.host.activity.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_PUBAVATAR_DIALOG_MESSAGE")))
					.setPositiveButton(owner.owner.host.activity.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_PUBAVATAR_DIALOG_YES")),
							new PubavatarConfirmListener(this, d, url))
					.setNegativeButton(owner.owner.host.activity.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_PUBAVATAR_DIALOG_NO")),
							new CancelDialogListener(this)).show();
		}
	}
}
