// Stand-in for the Tapjoy SDK's com.tapjoy.TapjoyAwardPointsNotifier.
package com.tapjoy;

public interface TapjoyAwardPointsNotifier
{
	public void getAwardPointsResponse(String currencyName, int pointTotal);
	public void getAwardPointsResponseFailed(String error);
}
