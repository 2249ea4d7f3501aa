// Stand-in for the Tapjoy SDK's com.tapjoy.TapjoySpendPointsNotifier.
package com.tapjoy;

public interface TapjoySpendPointsNotifier
{
	public void getSpendPointsResponse(String currencyName, int pointTotal);
	public void getSpendPointsResponseFailed(String error);
}
