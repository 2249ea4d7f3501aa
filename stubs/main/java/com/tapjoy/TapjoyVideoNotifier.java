// Stand-in for the Tapjoy SDK's com.tapjoy.TapjoyVideoNotifier.
package com.tapjoy;

public interface TapjoyVideoNotifier
{
	public void videoStart();
	public void videoError(int statusCode);
	public void videoComplete();
}
