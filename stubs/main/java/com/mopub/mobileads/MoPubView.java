// Stand-in for the MoPub SDK's banner view com.mopub.mobileads.MoPubView: no ad server; an ad loads for the ad unit id
// it was given and fails without one. Nothing is clicked by itself.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout
{
	public interface OnAdWillLoadListener
	{
		public void OnAdWillLoad(MoPubView m, String url);
	}

	public interface OnAdLoadedListener
	{
		public void OnAdLoaded(MoPubView m);
	}

	public interface OnAdFailedListener
	{
		public void OnAdFailed(MoPubView m);
	}

	public interface OnAdClosedListener
	{
		public void OnAdClosed(MoPubView m);
	}

	public interface OnAdClickedListener
	{
		public void OnAdClicked(MoPubView m);
	}

	private String adUnitId;
	private OnAdWillLoadListener onAdWillLoadListener;
	private OnAdLoadedListener onAdLoadedListener;
	private OnAdFailedListener onAdFailedListener;

	public MoPubView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	/**
	 * Calls the listeners at once on the calling thread with a null url, where the SDK first
	 * fetches an ad from its server.
	 */
	public void loadAd()
	{
		if (onAdWillLoadListener != null)
			onAdWillLoadListener.OnAdWillLoad(this, null);
		if (adUnitId != null && onAdLoadedListener != null)
			onAdLoadedListener.OnAdLoaded(this);
		else if (adUnitId == null && onAdFailedListener != null)
			onAdFailedListener.OnAdFailed(this);
	}

	public void destroy()
	{
		removeAllViews();
	}

	public void setAutorefreshEnabled(boolean enabled)
	{
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener)
	{
		onAdWillLoadListener = listener;
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener)
	{
		onAdLoadedListener = listener;
	}

	public void setOnAdFailedListener(OnAdFailedListener listener)
	{
		onAdFailedListener = listener;
	}

	public void setOnAdClosedListener(OnAdClosedListener listener)
	{
	}

	/**
	 * The listener is dropped, unlike the SDK.
	 */
	public void setOnAdClickedListener(OnAdClickedListener listener)
	{
	}
}
