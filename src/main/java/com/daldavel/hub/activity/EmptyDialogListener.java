/*
 * Click handler with an empty onClick that holds a reference to ActivityAccountEditRegion;
 * pressing its button performs no action of its own.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final ActivityAccountEditRegion region;
    
    EmptyDialogListener(ActivityAccountEditRegion region) {
        this.region = region;
    }

	public void onClick(DialogInterface dialog, int which) {
	}
}
