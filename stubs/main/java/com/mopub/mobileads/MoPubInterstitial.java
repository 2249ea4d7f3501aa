// Stand-in for the MoPub SDK's com.mopub.mobileads.MoPubInterstitial: no ad server; an ad loads (and is ready) for the
// ad unit id it was given and fails without one. Nothing is clicked by itself.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial
{
	public interface MoPubInterstitialListener
	{
		public void OnInterstitialLoaded();
		public void OnInterstitialFailed();
	}

	private String adUnitId;
	private MoPubInterstitialListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void load()
	{
		ready = adUnitId != null;
		if (ready && listener != null)
			listener.OnInterstitialLoaded();
		else if (listener != null)
			listener.OnInterstitialFailed();
	}

	public boolean isReady()
	{
		return ready;
	}

	public void show()
	{
	}

	public void destroy()
	{
		listener = null;
	}

	public void setListener(MoPubInterstitialListener listener)
	{
		this.listener = listener;
	}
}
