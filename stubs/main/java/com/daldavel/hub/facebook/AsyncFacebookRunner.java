// Stand-in for the old Facebook Android SDK's AsyncFacebookRunner (repackaged as com.daldavel.hub.facebook).
package com.daldavel.hub.facebook;

import android.os.Bundle;

public class AsyncFacebookRunner {

	public AsyncFacebookRunner(Facebook facebook) {
	}

	/* answers the friend query of the signed-in user on a background thread, as the SDK does */
	public void request(Bundle parameters, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onComplete(Facebook.friends);
			}
		}.start();
	}

	public static interface RequestListener {
		public void onComplete(String response);
	}
}
