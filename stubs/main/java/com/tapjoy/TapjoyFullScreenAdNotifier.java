// Stand-in for the Tapjoy SDK's com.tapjoy.TapjoyFullScreenAdNotifier.
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier
{
	public void getFullScreenAdResponse();
	public void getFullScreenAdResponseFailed(int error);
}
