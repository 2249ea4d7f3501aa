// Stand-in for the Tapjoy SDK's com.tapjoy.TapjoyConnect: no offers or ads; the points balance starts at 0
// and changes only by spendTapPoints and awardTapPoints.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect
{
	private static final String CURRENCY_NAME = "Points";
	private static TapjoyConnect tapjoyConnectInstance = null;

	private Context context;
	private String appID;
	private String secretKey;
	private String userID;
	private int tapPoints = 0;
	private TapjoyVideoNotifier videoNotifier;
	private TapjoyEarnedPointsNotifier earnedPointsNotifier;

	private TapjoyConnect(Context context, String appID, String secretKey)
	{
		this.context = context;
		this.appID = appID;
		this.secretKey = secretKey;
	}

	public static void requestTapjoyConnect(Context context, String appID, String secretKey)
	{
		if (tapjoyConnectInstance == null)
			tapjoyConnectInstance = new TapjoyConnect(context, appID, secretKey);
	}

	public static TapjoyConnect getTapjoyConnectInstance()
	{
		return tapjoyConnectInstance;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public void actionComplete(String actionID)
	{
	}

	public void initVideoAd(TapjoyVideoNotifier notifier)
	{
		videoNotifier = notifier;
	}

	public void enablePaidAppWithActionID(String paidAppPayPerActionID)
	{
	}

	public void showOffers()
	{
	}

	public void showOffersWithCurrencyID(String currencyID, boolean enableCurrencySelector)
	{
	}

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
		earnedPointsNotifier = notifier;
	}
}
