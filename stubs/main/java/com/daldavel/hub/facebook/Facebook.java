// Stand-in for the old Facebook Android SDK (com.facebook.android, repackaged as com.daldavel.hub.facebook).
package com.daldavel.hub.facebook;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

	/* the account the sign-in page accepts and its friends as the friend query answers them (JSON array of
	   uid, name, pic_square); nobody can sign in until a test sets them */
	public static String signedInUser;
	public static String friends;

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		if (signedInUser == null) {
			listener.onCancel();
			return;
		}
		accessToken = "token-" + signedInUser;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/* the session this instance's authorize signed in, if any */
	private String accessToken;

	public boolean isSessionValid() {
		return accessToken != null;
	}

	/* the dialogs the signed-in user sent ("action to"), in order */
	public static final java.util.List<String> sentDialogs = new java.util.ArrayList<String>();

	public void dialog(Activity activity, String action, Bundle parameters, DialogListener listener) {
		if (signedInUser == null) {
			listener.onCancel();
			return;
		}
		sentDialogs.add(action + " " + parameters.getString("to"));
		listener.onComplete(parameters);
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);
		public void onFacebookError(FacebookError e);
		public void onError(DialogError e);
		public void onCancel();
	}
}
