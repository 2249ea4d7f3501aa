// Stand-in for the old Facebook Android SDK's AsyncFacebookRunner (repackaged as com.daldavel.hub.facebook).
package com.daldavel.hub.facebook;

import android.os.Bundle;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/* answers the friend query of the signed-in user on a background thread, as the SDK does; without a session,
	   the error object Facebook answers */
	public void request(Bundle parameters, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onComplete(facebook.isSessionValid() ? Facebook.friends
						: "{\"error_code\":102,\"error_msg\":\"Requires user session\"}");
			}
		}.start();
	}

	public static interface RequestListener {
		public void onComplete(String response);
	}
}
