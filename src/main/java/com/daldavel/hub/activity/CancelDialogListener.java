/*
 * Handles the negative button of the avatar confirmation dialog built in
 * PubavatarItemClickListener; clicking it just dismisses the dialog without uploading anything.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PubavatarItemClickListener owner;
    
    CancelDialogListener(PubavatarItemClickListener owner) {
        this.owner = owner;
    }

	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
