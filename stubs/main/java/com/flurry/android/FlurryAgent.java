// Stand-in for the Flurry Analytics SDK's com.flurry.android.FlurryAgent (no data is sent).
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public class FlurryAgent
{
	public static void setUseHttps(boolean useHttps)
	{
	}

	public static void setReportLocation(boolean reportLocation)
	{
	}

	public static void onStartSession(Context context, String apiKey)
	{
	}

	public static void onEvent(String eventId, Map<String, String> parameters)
	{
	}

	public static void setAge(int age)
	{
	}

	public static void setGender(byte gender)
	{
	}

	public static void onEndSession(Context context)
	{
	}
}
