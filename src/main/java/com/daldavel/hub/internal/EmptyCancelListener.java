package com.daldavel.hub.internal;

import android.content.DialogInterface;

/**
 * Dialog cancel listener that does nothing.
 */
class EmptyCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * Cancelling adds no extra behaviour beyond the dialog closing.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
