// Stand-in for the old Facebook Android SDK sample's SessionStore (repackaged as com.daldavel.hub.facebook).
package com.daldavel.hub.facebook;

import android.content.Context;
import android.content.SharedPreferences.Editor;

public class SessionStore {

	private static final String KEY = "facebook-session";

	/* forgets the stored Facebook session */
	public static void clear(Context context) {
		Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
}
