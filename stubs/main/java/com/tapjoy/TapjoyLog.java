// Stand-in for the Tapjoy SDK's com.tapjoy.TapjoyLog.
package com.tapjoy;

public class TapjoyLog
{
	private static boolean loggingEnabled = false;

	public static void enableLogging(boolean enable)
	{
		loggingEnabled = enable;
	}
}
