// Stand-in for the Tapjoy SDK's com.tapjoy.TapjoyConnect: no offers or ads; the points balance starts at 0
// and changes only by spendTapPoints and awardTapPoints.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect
{
	private static final String CURRENCY_NAME = "Points";
	private static TapjoyConnect tapjoyConnectInstance = null;

	private int tapPoints = 0;

	public static void requestTapjoyConnect(Context context, String appID, String secretKey)
	{
		if (tapjoyConnectInstance == null)
			tapjoyConnectInstance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance()
	{
		return tapjoyConnectInstance;
	}

	public void setUserID(String userID)
	{
	}

	public void actionComplete(String actionID)
	{
	}

	public void initVideoAd(TapjoyVideoNotifier notifier)
	{
	}

	public void enablePaidAppWithActionID(String paidAppPayPerActionID)
	{
	}

	/**
	 * Shows nothing, where Tapjoy opens its offer wall.
	 */
	public void showOffers()
	{
	}

	public void showOffersWithCurrencyID(String currencyID, boolean enableCurrencySelector)
	{
	}

	/**
	 * Reports failure with code 0 at once, where the Tapjoy SDK requests an ad from its server.
	 */
	public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier)
	{
		notifier.getFullScreenAdResponseFailed(0);
	}

	public void showFullScreenAd()
	{
	}

	public void getTapPoints(TapjoyNotifier notifier)
	{
		notifier.getUpdatePoints(CURRENCY_NAME, tapPoints);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier)
	{
		if (amount > tapPoints)
		{
			notifier.getSpendPointsResponseFailed("Balance too low");
			return;
		}
		tapPoints -= amount;
		notifier.getSpendPointsResponse(CURRENCY_NAME, tapPoints);
	}

	public void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier)
	{
		tapPoints += amount;
		notifier.getAwardPointsResponse(CURRENCY_NAME, tapPoints);
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier)
	{
	}
}
