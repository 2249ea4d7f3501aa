// Stand-in for the Tapjoy SDK's com.tapjoy.TapjoyNotifier.
package com.tapjoy;

public interface TapjoyNotifier
{
	public void getUpdatePoints(String currencyName, int pointTotal);
	public void getUpdatePointsFailed(String error);
}
