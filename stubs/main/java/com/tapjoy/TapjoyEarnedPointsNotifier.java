// Stand-in for the Tapjoy SDK's com.tapjoy.TapjoyEarnedPointsNotifier.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier
{
	public void earnedTapPoints(int amount);
}
