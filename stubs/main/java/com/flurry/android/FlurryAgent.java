// Stand-in for the Flurry Analytics SDK's com.flurry.android.FlurryAgent: nothing is sent; the session and the events it would send are kept in memory.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FlurryAgent
{
	private static String sessionApiKey = null;
	private static boolean reportLocation = false;
	private static int age = 0;
	private static byte gender = -1;
	private static final List<String> events = new ArrayList<String>();

	public static void setUseHttps(boolean useHttps)
	{
	}

	public static void setReportLocation(boolean _reportLocation)
	{
		reportLocation = _reportLocation;
	}

	public static void onStartSession(Context context, String apiKey)
	{
		sessionApiKey = apiKey;
	}

	public static void onEvent(String eventId, Map<String, String> parameters)
	{
		events.add(eventId + new TreeMap<String, String>(parameters));
	}

	public static void setAge(int _age)
	{
		age = _age;
	}

	public static void setGender(byte _gender)
	{
		gender = _gender;
	}

	public static void onEndSession(Context context)
	{
		sessionApiKey = null;
	}

	// what a session would report: the open session's key (null when none), location, age, gender, and "id{key=value, ...}" per event
	public static String getSessionApiKey()
	{
		return sessionApiKey;
	}

	public static boolean getReportLocation()
	{
		return reportLocation;
	}

	public static int getAge()
	{
		return age;
	}

	public static byte getGender()
	{
		return gender;
	}

	public static List<String> getEvents()
	{
		return events;
	}
}
