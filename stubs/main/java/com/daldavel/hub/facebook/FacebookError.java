// Stand-in for the old Facebook Android SDK (com.facebook.android, repackaged as com.daldavel.hub.facebook).
package com.daldavel.hub.facebook;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
