// Stand-in for the MoPub SDK's com.mopub.mobileads.MoPubInterstitial: no ad server, so it is never ready.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial
{
	public interface MoPubInterstitialListener
	{
		public void OnInterstitialLoaded();
		public void OnInterstitialFailed();
	}

	private Activity activity;
	private String adUnitId;
	private MoPubInterstitialListener listener;

	public MoPubInterstitial(Activity activity, String adUnitId)
	{
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void load()
	{
		if (listener != null)
			listener.OnInterstitialFailed();
	}

	public boolean isReady()
	{
		return false;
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
