/*
 * Static wrapper that forwards analytics calls to FlurryAgent through one shared Context. Until
 * setContext supplies a context, every Flurry method here returns without doing anything.
 * FlurryStart opens a session, FlurrySend, FlurrySetAge and FlurrySetGender report during it, and
 * FlurryEnd closes it.
 */
package com.daldavel.wrapper;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class WrapperStatistics {
	private static final String flurryVersion = "vAndroid.3.0.5";
	public static Context mContext = null;

	public static String getFlurryVersion() {
		return flurryVersion;
	}

	public static void setContext(Context _mContext) {
		mContext = _mContext;
	}

	public static void FlurryStart(String strAppID, boolean isRocation) {
	    if(mContext == null) {
		 	return;
	    }	
		FlurryAgent.setUseHttps(true);
		// Location reporting is only switched on here; passing false leaves the agent's own
		// setting unchanged.
		if (isRocation != false) {
			FlurryAgent.setReportLocation(isRocation);
		}
		FlurryAgent.onStartSession(mContext, strAppID);
	}

	public static void FlurrySend(String strEventID, int i32DataNum, String[] strData) {
	    if(mContext == null) {
		 	return;
	    }
		HashMap<String, String> _data = new HashMap<String, String>();
		if (i32DataNum != 0){
			// strData holds value/key pairs
			for (int i = 0; i < i32DataNum; i++) {
				// With i32DataNum 2 and strData {"a","k1","b","k2"}, the map gets k1→a and k2→b;
				// strData needs at least 2*i32DataNum entries, and a repeated key keeps its later
				// value.
				_data.put(strData[i * 2 + 1], strData[i * 2]);
			}
		}
		FlurryAgent.onEvent(strEventID, _data);
	}

	public static void FlurrySetAge(int age) {
		if(mContext == null) {
			return;
		}
		FlurryAgent.setAge(age);
	}

	public static void FlurrySetGender(byte gender) {
		if(mContext == null) {
			return;
		}
		switch (gender) {
		case 0:
			gender = 0;
			break;
		case 1:
			gender = 1;
			break;
		}
		FlurryAgent.setGender(gender);
	}

	public static void FlurryEnd() {
	    if(mContext == null) {
		 	return;
	    }
		// Ends the session with whatever context is stored now, which is the one that started it
		// unless setContext was called in between.
		FlurryAgent.onEndSession(mContext);
	}
}
