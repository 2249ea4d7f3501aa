/*
 * Java listener called on the UI thread with a result code and point total.
 */
package com.daldavel.tapjoy;

public interface TapjoyManagerNotifier extends TapjoyManagerCallback
{
	public void onTapjoyResultInUi(int callbackMsg, int pointTotal);
}
