// Stand-in for the MoPub SDK's com.mopub.mobileads.MoPubConversionTracker (nothing is reported).
package com.mopub.mobileads;

import android.content.Context;

public class MoPubConversionTracker
{
	public void reportAppOpen(Context context)
	{
	}
}
