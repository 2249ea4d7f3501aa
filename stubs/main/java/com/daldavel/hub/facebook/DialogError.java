// Stand-in for the old Facebook Android SDK (com.facebook.android, repackaged as com.daldavel.hub.facebook).
package com.daldavel.hub.facebook;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
