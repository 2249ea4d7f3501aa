// Stand-in for the MoPub SDK's com.mopub.mobileads.MoPub.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPub
{
	private static Activity mainActivity;

	public static void setMainActivity(Activity activity)
	{
		mainActivity = activity;
	}
}
