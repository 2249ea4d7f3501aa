/*
 * Shows MoPub banner, rectangle, tablet-banner and interstitial ads over an Android activity, with
 * rotating local fallback images drawn from assets. The constructor reads config.properties and
 * builds one image/URL list per size; create() then stacks a fallback view and a MoPub view in a
 * full-screen FrameLayout for each size, both starting hidden. The setVisibleAd* calls (0 hide, 1
 * show, 2 fallback only) switch those views on the UI thread, and the DefaultAdChanger thread
 * swaps fallback images every ten seconds. Ad events and clicks become integer codes that
 * mopubCallback hands to the native clickAdWidget or to a notifier. pause() and resume() keep the
 * per-size visibility in static fields and replay it.
 */
package com.daldavel.ad.mopub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.Toast;

import com.daldavel.module.util.Logger;
import com.daldavel.module.view.SurfaceViewWrapper;
import com.mopub.mobileads.MoPubConversionTracker;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubInterstitial.MoPubInterstitialListener;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.OnAdClickedListener;
import com.mopub.mobileads.MoPubView.OnAdClosedListener;
import com.mopub.mobileads.MoPubView.OnAdFailedListener;
import com.mopub.mobileads.MoPubView.OnAdLoadedListener;
import com.mopub.mobileads.MoPubView.OnAdWillLoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class MopubManager implements OnAdWillLoadListener, OnAdLoadedListener, OnAdFailedListener,
        OnAdClosedListener, OnAdClickedListener, MoPubInterstitialListener, MopubModuleActiveState, MopubManagerCallback, Constants
{

    // States
    private static ModuleActiveState eModuleActiveState = ModuleActiveState.INACTIVE;
    /**
     * The visibility codes last set per size (0, 1 or 2), plus a snapshot taken at pause. They are
     * static, so every instance of this class shares them.
     */
    private static int smallADVisibleState = 0;
    private static int mediumADVisibleState = 0;
    private static int largeADVisibleState = 0;
    private static int lastSmallADVisibleState = 0;
    private static int lastMediumADVisibleState = 0;
    private static int lastLargeADVisibleState = 0;

    /**
     * Most methods log through this logger without a null check, so setLogger must run before
     * create, the visibility calls, or any click.
     */
    private Logger logger = null;
    private Activity mainActivity;
    private SurfaceViewWrapper glView;
    private String MoPub_ID_320x50 = null;
    private String MoPub_ID_300x250 = null;
    private String MoPub_ID_728x90 = null;
    private String MoPub_ID_INTERSTITIAL = null;

    private OnAdWillLoadListener onAdWillLoadListener;
    private OnAdLoadedListener onAdLoadedListener;
    private OnAdFailedListener onAdFailedListener;
    private OnAdClosedListener oAdClosedListener ;
    private OnAdClickedListener onAdClickedListener;
    private MoPubInterstitialListener mopubInterstitialListener;
    
    /**
     * MoPub views for the three banner sizes; each is null until create() builds it for its size
     * and again after destroy().
     */
    private MoPubView adBanner = null;
    private MoPubView adRect = null;
    private MoPubView adPad = null;
    private MoPubInterstitial interstitial = null;
	/**
	 * Fallback image views; each sits under its MoPub view in the same layout and is shown while
	 * no MoPub ad covers it.
	 */
	private DefaultAdView adDefaultBanner = null;
	private DefaultAdView adDefaultRect = null;
	private DefaultAdView adDefaultPad = null;
	/**
	 * Set to null once stopDefaultAdTimer finds every fallback view GONE. The show paths only
	 * start a non-null timer, so rotation then waits for the next create().
	 */
	private DefaultAdChanger defaultAdRefreshTimer = null;
	/**
	 * Set when a full-screen show is asked for before the interstitial is ready, so that
	 * OnInterstitialLoaded shows it once loading finishes.
	 */
	private boolean isFullShow = false;
    /**
     * Each layout is added once to the activity content at full-screen size; its padding decides
     * where its ads appear.
     */
    private FrameLayout bannerLayout = null;
    private FrameLayout rectLayout = null;
    private FrameLayout padLayout = null;
    private boolean log = false;
    /**
     * Network state seen at the last click; OnAdClicked only sets it to true, so offline it keeps
     * whatever value an earlier click left.
     */
    private boolean isNetwork = false;
    /**
     * Set when an ad opens something outside the app, so that the next resume() reports code 35
     * once and clears it.
     */
    private boolean isADClick = false;
    /**
     * Auto-refresh wanted while an ad is visible; hiding a view always turns its refresh off
     * regardless of this value.
     */
    private boolean isAutoRefreshState = true;
    private MoPubConversionTracker mopubTracker;
    
    /**
     * Fallback images per size, filled by the constructor from the _s, _l and _xl asset variants.
     * Each list is empty if no matching file exists.
     */
    private com.daldavel.ad.mopub.MopubManager.ImageList imageListBanner = new ImageList();
    private com.daldavel.ad.mopub.MopubManager.ImageList imageListRect = new ImageList();
    private com.daldavel.ad.mopub.MopubManager.ImageList imageListPad = new ImageList();
    
    /**
     * When non-null, callback codes go to this notifier and not to the native method.
     */
    private MopubManagerNotifier mopubManagerNotifier = null;
    //platform select
    private boolean useNative = true;
    
    /**
     * Leaves mainActivity unset; only the three-argument constructor loads config and prepares the
     * image lists.
     */
    public MopubManager() { }
    
    public void setLogger(Logger logger)
    {
    	this.logger = logger;
    }
    
    /**
     * Returns an empty Properties when the asset cannot be opened, so ADIMAGE then reads as null.
     */
    private Properties loadProperties() {
    	InputStream is = null;
    	Properties prop = new Properties();
        try {
            is = mainActivity.getAssets().open("common/Advertisement/config.properties");
            prop = new Properties();
            prop.load(is);
        } catch (IOException ioException) {
        	logger.i("MopubModule","Failed to open microlog property file");
            ioException.printStackTrace();
        } finally {
        	if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        
        return prop;
    }
    
    /**
     * Loads common/Advertisement/<fileName>.png and returns null when the file does not exist.
     * Example: fileName "game_s" opens common/Advertisement/game_s.png.
     */
    public Drawable setUpDefaultAdImage(String fileName) {
        InputStream is = null;
        Drawable img = null;
		try {
			is = mainActivity.getAssets().open("common/Advertisement/" + fileName +	".png");
		} catch (IOException e1) {
			e1.printStackTrace();
			return img;
		}
		
		// The resource-stream decoder is tried first. If it throws, the fallback decodes a plain
		// Bitmap marked as low density.
		try {
			Resources res = mainActivity.getResources();
        	img = Drawable.createFromResourceStream(res, new TypedValue(), is, null);
        }
        catch (Exception e) {
	    	Bitmap bm = BitmapFactory.decodeStream(is);
	    	bm.setDensity(DisplayMetrics.DENSITY_LOW);

	    	img = new BitmapDrawable(bm); 
        }
        
    	try {is.close();} catch (IOException e) {e.printStackTrace();}
    	
        return img; 
    }
    
    /**
     * Stops and drops the rotation timer only when every existing fallback view is GONE, and
     * returns true in that case. visibleCount counts the GONE views. Example: banner GONE and rect
     * VISIBLE gives 2 views and a count of 1, so the timer keeps running. With no fallback views
     * at all, 0 equals 0 and the timer stops.
     */
    private boolean stopDefaultAdTimer() {
    	int defaultAdNum = 0;
    	int visibleCount = 0;
    	boolean stop = false;
    	
        if (defaultAdRefreshTimer != null && defaultAdRefreshTimer.isRunning()) {
        	if (adDefaultBanner != null) {
        		defaultAdNum++;
    			if (adDefaultBanner.getVisibility() == View.GONE) visibleCount++;
        	}
        	if (adDefaultRect != null) {
        		defaultAdNum++;
    			if (adDefaultRect.getVisibility() == View.GONE) visibleCount++;
        	}
        	if (adDefaultPad != null) {
        		defaultAdNum++;
    			if (adDefaultPad.getVisibility() == View.GONE) visibleCount++;
        	}

        	// Equal counts mean no fallback view is on screen, so rotating images would be wasted
        	// work.
        	if (defaultAdNum == visibleCount) {
		    	if (defaultAdRefreshTimer != null) {
		    		defaultAdRefreshTimer.stop();
		    		defaultAdRefreshTimer = null;
		    	}
		    	stop = true;
        	}
        }
        
        return stop;
    }
    
    // For Mopub Ad Request. To use Mopub, user should set the MopubID in java.
    public void setMopubID(String smallId, String mediumId, String largeId, String fullId)
    {
    	// create() reads these unit IDs when it builds each view, so they must be set before
    	// create() for that size.
    	MoPub_ID_320x50 = smallId;
    	MoPub_ID_300x250 = mediumId;
    	MoPub_ID_728x90 = largeId;
    	MoPub_ID_INTERSTITIAL = fullId;	
    }
    
    /**
     * A non-null notifier sends callbacks to it; passing null switches back to the native
     * clickAdWidget path.
     */
    public void setNotifier(MopubManagerNotifier _mopubManagerNotifier){
    	if (_mopubManagerNotifier != null){
    		useNative = false;
    	}else{
    		useNative = true;
    	}
    	this.mopubManagerNotifier = _mopubManagerNotifier;
    }

    public void setLog(boolean isEnable) {
    	log = isEnable;
    }
    
    /**
     * Every MoPub event is routed back to this manager, whose On* methods map it to callback
     * codes.
     */
    private void setListener()
    {
    	onAdWillLoadListener = this; 
    	onAdLoadedListener = this;
    	onAdFailedListener = this;
    	oAdClosedListener = this;
    	onAdClickedListener = this;
    	mopubInterstitialListener = this;
    }
    
    /**
     * Reads ADIMAGE from the config and, for each name/URL pair, adds the name's _s, _l and _xl
     * images to the banner, rect and pad lists. It then registers itself as listener and marks the
     * module ACTIVE.
     */
    public MopubManager(Activity _activity, SurfaceViewWrapper _view, boolean _useNative)
	{
    	useNative = _useNative;
    	mainActivity = _activity;
    	glView = _view;
    	mopubTracker = new MoPubConversionTracker();
		Properties prop = loadProperties();
		String adImage = prop.getProperty("ADIMAGE");
		// ADIMAGE is read as alternating tokens: name, URL, name, URL. Each loop pass takes two
		// tokens, so the list must hold an even count.
		StringTokenizer stringTokenizer = new StringTokenizer(adImage, ",");
		int i = 0;
		while (stringTokenizer.hasMoreElements())
		{
			String appName = stringTokenizer.nextToken();
			String url = stringTokenizer.nextToken();
			// Only a warning is shown when the URL matches this fixed value; the pair is still
			// added to the lists below.
			if (url.equals("http://bridge.example/redirect/r.c2s?g=445"))
			{
				mainActivity.runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						Toast.makeText(mainActivity.getApplicationContext(), "info : Mopub. Default ad link url error! in resources/common/Advertisement/config.properties", Toast.LENGTH_LONG).show();
					}
					
				});
			}
			
			// A missing size variant is skipped, so the three lists can differ in length and
			// index. Example: if only game_s.png exists, game appears only in the banner list.
			Drawable defaultImg = setUpDefaultAdImage(appName + "_s");
			if ( defaultImg != null) {
				imageListBanner.add(defaultImg, url);
			}
			defaultImg = setUpDefaultAdImage(appName + "_l");
			if ( defaultImg != null) {
				imageListRect.add(defaultImg, url);
			}
			defaultImg = setUpDefaultAdImage(appName + "_xl");
			if ( defaultImg != null) {
				imageListPad.add(defaultImg, url);
			}
			i++;
		}
		setListener();
		eModuleActiveState = ModuleActiveState.ACTIVE;
	}
    
	/**
	 * Keeps image/URL pairs in config order; the same index gives both the picture shown and the
	 * link opened on click.
	 */
	class ImageList extends Vector<ImageList.Data> {
		private class Data {
			Drawable imageRes;
			String url;

			public Data(Drawable res, String _url) {
				imageRes = res;
				url = _url;
			}
		}
	
		public Drawable getImage(int index) {
			return (get(index)).imageRes;
		}
		
		public String getUrl(int index) {
			return (get(index)).url;
		}
		
		public void add(Drawable drawableRes, String url) {
			add(new Data(drawableRes, url));
		}
	}
    
    // report app download
    public void reportAppDownload() {
		mopubTracker.reportAppOpen(mainActivity);
    }
    
    /**
     * Runs on the UI thread and only changes padding on a layout that create() has already built;
     * for any other size it logs an error.
     */
    public void setADViewPosition(final int ADSize, final int left, final int top, final int right, final int bottom)
    {
    	mainActivity.runOnUiThread(new Runnable()
	    {
    		@Override
    		public void run()
    		{
    			switch(ADSize)
    			{
    			case SIZE_320X50:
    				if(bannerLayout == null)
    					logger.e("MopubModule", "bannerLayout == null");
    				else {
    					logger.d("MopubModule", "setADViewPosition SIZE_320X50");
    					bannerLayout.setPadding(left, top, right, bottom);
    				}
    				break;
    			case SIZE_300X250:
    				if(rectLayout == null)
    					logger.e("MopubModule", "rectLayout == null");
    				else {
    					logger.d("MopubModule", "setADViewPosition SIZE_300X250");
    					rectLayout.setPadding(left, top, right, bottom);
    				}
    				break;
    			case SIZE_728X90:
    				if(padLayout == null)
    					logger.e("MopubModule", "padLayout == null");
    				else {
    					logger.d("MopubModule", "SIZE_728X90");
    					padLayout.setPadding(left, top, right, bottom);
    				}
    				break;
    			default:
    			}
    		}
	    });
    }
    
    /**
     * Builds each size's views once. A later call for a size that already has a layout changes
     * nothing, including padding, so use setADViewPosition to move it.
     */
    public void create(final int ADSize, final int left, final int top, final int right, final int bottom) {
    	if (defaultAdRefreshTimer == null) {
    		defaultAdRefreshTimer = new DefaultAdChanger();
    	}
    	defaultAdRefreshTimer.start();
    	defaultAdRefreshTimer.stop();
        // View creation has to run on the UI thread because it adds views to the activity.
        mainActivity.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    	    	// check that mraid.js exists in res/raw; ads are still created when it is missing
    	    	int mraid_id = 0;
    			try {
    				// getIdentifier returns 0 for a missing resource, and openRawResource(0) then
    				// throws. That sends control to the catch block, which shows the dialog before
    				// the ads are built.
    				mraid_id = mainActivity.getApplicationContext().getResources().getIdentifier("mraid", "raw",
    						mainActivity.getApplicationContext().getPackageName());
    				mainActivity.getApplicationContext().getResources().openRawResource(mraid_id);
    			} catch (Exception e) {
    	    		Log.e("MopubModule", "ERROR! Resource(res/raw/mraid.js) not found!");
    	    		e.printStackTrace();
    	    		
    	    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainActivity);
    	    		alertDialogBuilder.setTitle("Mopub resource error!");
    	    		alertDialogBuilder.setMessage("res/raw/mraid.js not found!");

    	    		alertDialogBuilder.setPositiveButton("OK", null);
    	    		
    	    		AlertDialog alertDialog = alertDialogBuilder.create();
    	    		alertDialog.show();
    			}
    			
    			// ADSize must be one of the size constants; any other value builds nothing.
    			switch( ADSize ) {
    			case SIZE_320X50:
				    //banner
					if (bannerLayout == null) {
						// 21, 22 and 23 are the view ids that fallback clicks report through
						// OnViewClick.
						adDefaultBanner = new DefaultAdView(mainActivity, imageListBanner, 21);
						bannerLayout = new FrameLayout(mainActivity);
						// The layout fills the whole content area; the padding given by the caller
						// places the ad inside it.
						mainActivity.addContentView(bannerLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
						
						bannerLayout.setPadding(left, top, right, bottom);
					    bannerLayout.addView(adDefaultBanner);
					    // The fallback view stays GONE until setVisibleAdBanner(1) or (2) shows
					    // it.
					    adDefaultBanner.setVisibility(View.GONE);
					    
			    		if (adBanner == null) {
		        			//create MoPub ad view on top of the default ad view
		    	    		adBanner = new MoPubView(mainActivity);
		    		        adBanner.setAdUnitId(MoPub_ID_320x50);
		    				adBanner.setOnAdWillLoadListener(onAdWillLoadListener);
		    				adBanner.setOnAdLoadedListener(onAdLoadedListener);
		    				adBanner.setOnAdFailedListener(onAdFailedListener);
		    				adBanner.setOnAdClosedListener(oAdClosedListener);
		    				adBanner.setOnAdClickedListener(onAdClickedListener);
		    		        // loadAd is called while the view is still GONE; OnAdLoaded turns off
		    		        // auto-refresh for a hidden view.
		    		        adBanner.loadAd();
		    		        bannerLayout.addView(adBanner);
		    		        adBanner.setVisibility(View.GONE);
			    		}
					}
					
					if(bannerLayout == null)
						logger.e("MopubModule", "create bannerLayout == null");
					break;
    			case SIZE_300X250:
    			    //rect height 250
					if (rectLayout == null) {
						adDefaultRect = new DefaultAdView(mainActivity, imageListRect, 22);
						rectLayout = new FrameLayout(mainActivity);
						mainActivity.addContentView(rectLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
						
						rectLayout.setPadding(left, top, right, bottom);
					    rectLayout.addView(adDefaultRect);
					    adDefaultRect.setVisibility(View.GONE);
					    
	
					    if (adRect == null) {
		        			//create MoPub ad view on top of the default ad view
		    	    		adRect = new MoPubView(mainActivity);
		    	    		adRect.setAdUnitId(MoPub_ID_300x250);
		    	    		adRect.setOnAdWillLoadListener(onAdWillLoadListener);
		    	    		adRect.setOnAdLoadedListener(onAdLoadedListener);
		    	    		adRect.setOnAdFailedListener(onAdFailedListener);
		    	    		adRect.setOnAdClosedListener(oAdClosedListener);
		    	    		adRect.setOnAdClickedListener(onAdClickedListener);
		    	    		adRect.loadAd();
		    	    		rectLayout.addView(adRect);
		    		        adRect.setVisibility(View.GONE);
					    }
					    
					    if(rectLayout == null)
							logger.e("MopubModule", "create rectLayout == null");
					}
    				break;
    			case SIZE_728X90:
					if (padLayout == null) {
						adDefaultPad = new DefaultAdView(mainActivity, imageListPad, 23);
						padLayout = new FrameLayout(mainActivity);
						mainActivity.addContentView(padLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
						
						padLayout.setPadding(left, top, right, bottom);
						padLayout.addView(adDefaultPad);
						adDefaultPad.setVisibility(View.GONE);
	
					    if (adPad == null) {
		        			//create MoPub ad view on top of the default ad view
		    	    		adPad = new MoPubView(mainActivity);
		    	    		adPad.setAdUnitId(MoPub_ID_728x90);
		    	    		adPad.setOnAdWillLoadListener(onAdWillLoadListener);
		    	    		adPad.setOnAdLoadedListener(onAdLoadedListener);
		    	    		adPad.setOnAdFailedListener(onAdFailedListener);
		    	    		adPad.setOnAdClosedListener(oAdClosedListener);
		    	    		adPad.setOnAdClickedListener(onAdClickedListener);
		    	    		adPad.loadAd();
		    	    		padLayout.addView(adPad);
		    		        adPad.setVisibility(View.GONE);
					    }
					    if(padLayout == null)
							logger.e("MopubModule", "create padLayout == null");
					}
    				break;
	    		// The interstitial is only loaded here; it is shown by setVisibleAdFull or
	    		// OnInterstitialLoaded.
	    		case SIZE_FULL:
	        	    //Full Screen
	        		if (interstitial == null) {
	        			isFullShow = false;
	            		interstitial = new MoPubInterstitial(mainActivity, MoPub_ID_INTERSTITIAL);
	                    interstitial.load();
			      		// The listener is attached after load(), so OnInterstitialLoaded and
			      		// OnInterstitialFailed reach this manager.
			      		interstitial.setListener(mopubInterstitialListener);
	        		}
	        		break;
    			}
    		}
    	});
    }
    
    /**
     * Asks an existing MoPub view for a new ad on the calling thread. Sizes not yet created are
     * ignored, and the interstitial has no refresh.
     */
    public void refreshAdBanner(final int ADSize) {
    	logger.d("MopubModule", "refreshAdBanner("+ADSize+")");
    	switch( ADSize ) {
    		case SIZE_320X50:
    			if (adBanner != null) { 
	    			adBanner.loadAd();
	    		}
    			break;
    		case SIZE_300X250:
 	    		if (adRect != null) { 
		    		adRect.loadAd();
		    	}
    			break;
    		case SIZE_728X90:
    			if (adPad != null) { 
		    		adPad.loadAd(); 
		    	}
    			break;
    		case SIZE_FULL:
    			logger.i("MopubModule", "refreshAdBanner(SIZE_FULL) is not supported!");
    			break;
    	}
    }
    
    /**
     * Stores the setting for later shows and applies it at once to every MoPub view that exists,
     * visible or not.
     */
    public void setAutoRefreshState(boolean enable) {
    	isAutoRefreshState = enable;
    	
    	if (adBanner != null) {
    		adBanner.setAutorefreshEnabled(isAutoRefreshState);
    		logger.i("MopubModule", "320x50 AutoRefreshState : " + isAutoRefreshState);
    	}
    	if (adRect != null) {
    		adRect.setAutorefreshEnabled(isAutoRefreshState);
    		logger.i("MopubModule", "300x250 AutoRefreshState : " + isAutoRefreshState);
    	}
    	if (adPad != null) {
    		adPad.setAutorefreshEnabled(isAutoRefreshState);
    		logger.i("MopubModule", "728x90 AutoRefreshState : " + isAutoRefreshState);
    	}

    }
    
    /**
     * Records the requested banner code, updates the pause/resume bookkeeping, then switches the
     * views on the UI thread. Codes: 0 hides both views, 1 shows the fallback with a fresh image
     * and the MoPub view above it, and 2 shows only the fallback.
     */
    public void setVisibleAdBanner(final int visible) {
    	logger.d("MopubModule", "<Request Task> Banner visible("+visible+")");
    	smallADVisibleState = visible;
    	// During PAUSE the new code is written into the snapshot, so resume() restores this latest
    	// request and not the value saved earlier.
    	if(eModuleActiveState == ModuleActiveState.PAUSE) {
    		saveBannerVisibleState();
    	} else if(eModuleActiveState == ModuleActiveState.RESUME) {
    		eModuleActiveState = ModuleActiveState.ACTIVE;
    	} 

        mainActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	switch( visible ) {
            	case 0:
                    //hide
                    if(adBanner != null) 
                    {
                    	adBanner.setAutorefreshEnabled(false);
                    	adBanner.setVisibility(View.GONE);
                    }
		            if(adDefaultBanner != null) {
	                    adDefaultBanner.setVisibility(View.GONE);
                    }
		            // Hiding may leave no fallback on screen, in which case the rotation timer is
		            // stopped and dropped.
		            stopDefaultAdTimer();
            		break;
            	case 1:
            	    //show
		            if(adDefaultBanner != null) {
	                    adDefaultBanner.setVisibility(View.VISIBLE);
	                    // Both views become visible. The MoPub view covers the fallback, and
	                    // OnAdLoaded hides the fallback once a real ad arrives.
	                    adDefaultBanner.change();	
                    }
            		if(adBanner != null) {
						adBanner.setVisibility(View.VISIBLE);
						adBanner.setAutorefreshEnabled(isAutoRefreshState);
			    		if (isAutoRefreshState == false) {
			    			logger.d("MopubModule", "Banner visible. Auto refresh state : false");
			    		}
					}
	                if (defaultAdRefreshTimer != null) defaultAdRefreshTimer.start();
	            	break;
            	// Turns MoPub off and keeps only the rotating fallback on screen.
            	case 2: 
	                //change default banner
		            if(adBanner != null) 
		            {
		            	adBanner.setAutorefreshEnabled(false);
	                    adBanner.setVisibility(View.GONE);
		            }
		            if(adDefaultBanner != null) {
	                    adDefaultBanner.setVisibility(View.VISIBLE);
	                }
	                if (defaultAdRefreshTimer != null) defaultAdRefreshTimer.start();
	            	break;
            	}
            }
        });
    }

    /**
     * Works the same way as setVisibleAdBanner, using mediumADVisibleState and the rect views.
     */
    public void setVisibleAdRect(final int visible) {
    	logger.d("MopubModule", "<Request Task> Rect visible("+visible+")");
    	mediumADVisibleState = visible;
    	if(eModuleActiveState == ModuleActiveState.PAUSE) {
    		logger.d("MopubModule", "in setVisibleRect. PAUSE");
    		saveBannerVisibleState();
    	} else if(eModuleActiveState == ModuleActiveState.RESUME) {
    		logger.d("MopubModule", "in setVisibleRect. RESUME => ACTIVE");
    		eModuleActiveState = ModuleActiveState.ACTIVE;
    	} 

        mainActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	switch( visible ) {
            	case 0:
                    //hide
	                if(adRect != null) 
	                {
						adRect.setAutorefreshEnabled(false);
	                    adRect.setVisibility(View.GONE);
	                }
		            if(adDefaultRect != null) {
	                    adDefaultRect.setVisibility(View.GONE);
	                }
		            stopDefaultAdTimer();
	            	break;
            	case 1:
            	    //show
		            if(adDefaultRect != null) {
	                    adDefaultRect.setVisibility(View.VISIBLE);
	                    adDefaultRect.change();
                    }
            		if(adRect != null) {
						adRect.setVisibility(View.VISIBLE);
						adRect.setAutorefreshEnabled(isAutoRefreshState);
			    		if (isAutoRefreshState == false) {
			    			logger.d("MopubModule", "Rect visible. Auto refresh state : false");
			    		}
					}
	                if (defaultAdRefreshTimer != null) defaultAdRefreshTimer.start();
	            	break;
            	case 2: 
	                //change default banner
		            if(adRect != null) 
		            {
						adRect.setAutorefreshEnabled(false);
	                    adRect.setVisibility(View.GONE);
		            }
		            if(adDefaultRect != null) {
	                    adDefaultRect.setVisibility(View.VISIBLE);
	                }
	                if (defaultAdRefreshTimer != null) defaultAdRefreshTimer.start();
	            	break;
            	}
            }
        });
    }
    
    /**
     * Works the same way as setVisibleAdBanner, using largeADVisibleState and the pad views.
     */
    public void setVisibleAdPad(final int visible) {
    	logger.d("MopubModule", "<Request Task> Pad visible("+visible+")");
    	largeADVisibleState = visible;
    	if(eModuleActiveState == ModuleActiveState.PAUSE) {
    		saveBannerVisibleState();
    	} else if(eModuleActiveState == ModuleActiveState.RESUME) {
    		eModuleActiveState = ModuleActiveState.ACTIVE;
    	} 
    	
        mainActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	switch( visible ) {
            	case 0:
                    //hide
	                if(adPad != null) 
	                {
						adPad.setAutorefreshEnabled(false);
	                    adPad.setVisibility(View.GONE);
	                }
		            if(adDefaultPad != null) {
	                    adDefaultPad.setVisibility(View.GONE);
	                }
		            stopDefaultAdTimer();
	            	break;
            	case 1:
            	    //show
		            if(adDefaultPad != null) {
	                    adDefaultPad.setVisibility(View.VISIBLE);
	                    adDefaultPad.change();
                    }
            		if(adPad != null) {
						adPad.setVisibility(View.VISIBLE);
						adPad.setAutorefreshEnabled(isAutoRefreshState);
			    		if (isAutoRefreshState == false) {
			    			logger.d("MopubModule","Pad visible. Auto refresh state : false");
			    		}
					}
	                if (defaultAdRefreshTimer != null) defaultAdRefreshTimer.start();
	            	break;
            	case 2: 
	                //change default banner
		            if(adPad != null) 
		            {
						adPad.setAutorefreshEnabled(false);
	                    adPad.setVisibility(View.GONE);
		            }
		            if(adDefaultPad != null) {
	                    adDefaultPad.setVisibility(View.VISIBLE);
	                }
	                if (defaultAdRefreshTimer != null) defaultAdRefreshTimer.start();
	            	break;
            	}
            }
        });
    }
    
    /**
     * Codes 1 and 2 both show the interstitial; every other code does nothing. Unlike the banner
     * calls, nothing is stored for pause/resume.
     */
    public void setVisibleAdFull(final int visible)
    {
    	logger.d("MopubModule", "setVisibleAdFull("+visible+")");
        mainActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	switch( visible ) {
            	case 1:
            	case 2:
            		// A ready ad reports code 4 and is shown at once. isADClick then makes the
            		// next resume() report 35.
            		if(interstitial.isReady()) {
            			mopubCallback(4);
						isADClick = true;
						interstitial.show(); 
					}
					else {
						// Not ready yet: the flag asks OnInterstitialLoaded to show the ad as soon
						// as this load completes.
						isFullShow = true;
						interstitial.load();
			    	}
            		break;
            	}
            }
        });	

    }
    
    private boolean mopubRelease(DefaultAdView defaultAD, MoPubView mopubAd, FrameLayout mopubLayout) {
    	if (defaultAD != null) {
    		defaultAD.setVisibility(View.GONE);defaultAD = null;
    	}
    	if (mopubAd != null) {
    		mopubAd.setVisibility(View.GONE);
	    	mopubAd.setOnAdWillLoadListener(null);
	    	mopubAd.setOnAdLoadedListener(null);
	    	mopubAd.setOnAdFailedListener(null);
	    	mopubAd.setOnAdClosedListener(null);
	    	mopubAd.setOnAdClickedListener(null);
	    	mopubAd.destroy();
	    	mopubAd.removeAllViews();
			mopubAd = null;
    	}
    	if (mopubLayout != null) {
    		mopubLayout.setVisibility(View.GONE);mopubLayout.removeAllViews();mopubLayout = null;
    	}

    	if (defaultAD == null && mopubAd == null && mopubLayout == null) {
    		return true;
    	}
    	
    	return false;
    }

    /**
     * Tears down one size on the UI thread and nulls its fields so that create() can rebuild it
     * later.
     */
    public void destroy( final int ADSize ) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (ADSize) {
				case SIZE_320X50:
					if(adDefaultBanner != null) {
						adDefaultBanner.setVisibility(View.GONE);adDefaultBanner = null;
					}
					if(adBanner != null) {
						adBanner.setVisibility(View.GONE);
				    	// Listeners are cleared before destroy() so the released view no longer
				    	// calls back into this manager.
				    	adBanner.setOnAdWillLoadListener(null);
				    	adBanner.setOnAdLoadedListener(null);
				    	adBanner.setOnAdFailedListener(null);
				    	adBanner.setOnAdClosedListener(null);
				    	adBanner.setOnAdClickedListener(null);
				    	adBanner.destroy();
				    	adBanner.removeAllViews();
						adBanner = null;
					}
					if(bannerLayout != null) {
						bannerLayout.setVisibility(View.GONE);bannerLayout.removeAllViews();bannerLayout = null;
					}
					
					//logging to check for leaked views
					if (adDefaultBanner == null && adBanner == null && bannerLayout == null) {
						logger.i("MopubModule", "Destroy(SIZE_320X50) success!");
					}
					else {
						logger.e("MopubModule", "Destroy(SIZE_320X50) error!");
					}
					break;
				case SIZE_300X250:
					if (adDefaultRect != null) {
						adDefaultRect.setVisibility(View.GONE);adDefaultRect = null;
					}
					if (adRect != null) {
						adRect.setVisibility(View.GONE);
				    	adRect.setOnAdWillLoadListener(null);
				    	adRect.setOnAdLoadedListener(null);
				    	adRect.setOnAdFailedListener(null);
				    	adRect.setOnAdClosedListener(null);
				    	adRect.setOnAdClickedListener(null);
				    	adRect.destroy();
				    	adRect.removeAllViews();
						adRect = null;
					}
					if(rectLayout != null) {
						rectLayout.setVisibility(View.GONE);rectLayout.removeAllViews();rectLayout = null;
					}
					
					//logging to check for leaked views
					if (adDefaultRect == null && adRect == null && rectLayout == null) {
						logger.i("MopubModule", "Destroy(SIZE_300X250) success!");
					}
					else {
						logger.e("MopubModule", "Destroy(SIZE_300X250) error!");
					}
					break;
				case SIZE_728X90:
					if (adDefaultPad != null) {
						adDefaultPad.setVisibility(View.GONE);adDefaultPad = null;
					}
					if (adPad != null) { 
						adPad.setVisibility(View.GONE);
				    	adPad.setOnAdWillLoadListener(null);
				    	adPad.setOnAdLoadedListener(null);
				    	adPad.setOnAdFailedListener(null);
				    	adPad.setOnAdClosedListener(null);
				    	adPad.setOnAdClickedListener(null);
				    	adPad.destroy();
				    	adPad.removeAllViews();
						adPad = null;
					}
					if(padLayout != null) {
						padLayout.setVisibility(View.GONE);padLayout.removeAllViews();padLayout = null;
					}
					
					//logging to check for leaked views
					if (adDefaultPad == null && adPad == null && padLayout == null) {
						logger.i("MopubModule", "Destroy(SIZE_728X90) success!");
					}
					else {
						logger.e("MopubModule", "Destroy(SIZE_300X250) error!");
					}
					break;
				case SIZE_FULL:
					if(interstitial != null) {
						interstitial.destroy();
						interstitial.setListener(null);
						interstitial = null;
					}
					
					//logging to check for leaked views
					if (interstitial == null) {
						logger.i("MopubModule", "Destroy(SIZE_FULL) success!");
					}
					else {
						logger.e("MopubModule", "Destroy(SIZE_FULL) error!");
					}
					break;
				}
			}
		});
		// These fields are checked right after the teardown is posted. When all three fallback
		// views are null, the timer stops and the module becomes INACTIVE.
		if (adDefaultBanner == null && adDefaultRect == null && adDefaultPad == null) {
			if (defaultAdRefreshTimer != null) defaultAdRefreshTimer.stop();
			eModuleActiveState = ModuleActiveState.INACTIVE;
		}
    }

	public void start() {
	}

	public void stop() {
	}

	/**
	 * Copies the current codes into the static last* fields that resume() replays.
	 */
	private void saveBannerVisibleState() {
		lastSmallADVisibleState = smallADVisibleState;
		lastMediumADVisibleState = mediumADVisibleState;
		lastLargeADVisibleState = largeADVisibleState;
		logger.d("MopubModule", "Save banner state. small : "+smallADVisibleState+", mid : "+mediumADVisibleState+", large : "+largeADVisibleState);
	}
	
	/**
	 * The snapshot is taken before the three hide calls set the current codes to 0, so resume()
	 * can restore what was on screen. A second pause while already paused skips the hide and keeps
	 * the snapshot.
	 */
	public void pause() {
		if (defaultAdRefreshTimer != null) defaultAdRefreshTimer.stop();
		logger.d("MopubModule", "Current state : "+eModuleActiveState);
		if (eModuleActiveState != ModuleActiveState.PAUSE) {
			logger.d("MopubModule", "in pause");
			saveBannerVisibleState();
			setVisibleAdBanner(0);
			setVisibleAdRect(0);
			setVisibleAdPad(0);
		}
		// PAUSE must be set after the hide calls; otherwise each call would overwrite the snapshot
		// with 0.
		eModuleActiveState = ModuleActiveState.PAUSE; 
		logger.d("MopubModule", "setState PAUSE!. state : " + eModuleActiveState);
	}
	
	/**
	 * Example: banner shown (1) and rect hidden (0) at pause, so only setVisibleAdBanner(1) is
	 * replayed. That call also turns RESUME back into ACTIVE. If every saved code is 0, the state
	 * stays RESUME until the next visibility call.
	 */
	public void resume() {
		eModuleActiveState = ModuleActiveState.RESUME;
		logger.d("MopubModule", "resume(). Restore banner state. small : "+lastSmallADVisibleState+", mid : "+lastMediumADVisibleState+", large : "+lastLargeADVisibleState);
		if (lastSmallADVisibleState != 0) {setVisibleAdBanner(lastSmallADVisibleState);}
		if (lastMediumADVisibleState != 0) {setVisibleAdRect(lastMediumADVisibleState);}
		if (lastLargeADVisibleState != 0) {setVisibleAdPad(lastLargeADVisibleState);}
		// Reported once after returning from an opened ad, then cleared.
		if (isADClick) {
			isADClick = false;
			mopubCallback(35);
		}
	}

    /**
     * Native mode runs clickAdWidget on the GL thread through queueEvent when a view is set,
     * otherwise directly on the calling thread. Notifier mode calls onMopubResultInUi directly.
     */
    public void mopubCallback(final int callback_msg) {
    	logger.d("MopubModule", "Module Callback : " + callback_msg);
    	if(useNative){
    		if (this.glView != null)
    		{
    			this.glView.queueEvent(new Runnable() {
    				@Override
    				public void run() {
    					clickAdWidget(callback_msg);
    				}
    			});
    		}
    		else{
    			clickAdWidget(callback_msg);
    		}
    	}
    	else{
    		if(mopubManagerNotifier != null){
    			mopubManagerNotifier.onMopubResultInUi(callback_msg);
    		}
    	}
    }
    
    /**
     * Fallback ad image: shows one entry of its list, switches entry on change(), and opens that
     * entry's URL when tapped.
     */
    class DefaultAdView extends ImageView implements View.OnClickListener {
    	private ImageList list = null;
    	private int viewId = 0;
    	private int index = 0;
    	
    	public DefaultAdView(Context context, ImageList list, int viewId) {
    		super(context);
    		
    		this.list = list;
    		this.viewId = viewId;
    		setOnClickListener(this);
    		// index starts at 0, so with two or more images the first pick is never 0. Example:
    		// with two images, either a draw gives 1 or ten zeros step index to 1, so image 1 is
    		// always shown first.
    		setRandom();
    		if (list != null && !list.isEmpty()) {
    			super.setImageDrawable(list.getImage(index));
    			super.setScaleType(ScaleType.FIT_XY);
    		}
    		else {
    			logger.i("MopubModule",  "default image error( null )!");
    		}
    	}
    	
    	/**
    	 * Draws up to ten random indexes and keeps the first one that differs from the current
    	 * index. If all ten match, it steps to the next index, wrapping at the end. Example: size
    	 * 3, index 2, ten draws of 2 gives index (2+1)%3 = 0. With a single image the index always
    	 * stays 0.
    	 */
    	private void setRandom() {
    		if (list != null && !list.isEmpty()) {
    			int temp;
    			for (int i = 0; i < 10; i++) {
    				if (index != (temp = RandomInt.get(list.size()))) {
    					index = temp;
    					break;
    				}
    				else if (i == 9) {
    					index = ++index % list.size();
    				}
    			}
    		}
    	}
    	
    	/**
    	 * A list with one image is left as it is, since no other picture exists to switch to.
    	 */
    	public void change() {
    		if (list != null && list.size() > 1) {
    			setRandom();
    			super.setImageDrawable(list.getImage(index));
    			super.setScaleType(ScaleType.FIT_XY);
    		}
    	}
    	
		@Override
		public void onClick(View v) {
			// The package name is split on dots; when its sixth segment equals "tstore", taps are
			// ignored entirely.
			String[] nameArr = mainActivity.getApplicationContext().getPackageName().split("\\.");
			if (nameArr.length > 5 && nameArr[5] != null &&	nameArr[5].equals("tstore")) {
				return;
			}
			
			// The click is reported before the list check, so a view with no images still sends
			// its callback code.
			OnViewClick(viewId);
			if (list == null || list.isEmpty()) {
				return;
			}
			
			// Opens the URL paired with the picture currently shown, and marks the click for
			// resume() to report.
			isADClick = true;
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.getUrl(index)));
			mainActivity.startActivity(marketIntent);
		}
    }
    
    /**
     * Background worker that asks every existing fallback view to change image every sleepTime
     * milliseconds. The actual changes are posted to the UI thread.
     */
    class DefaultAdChanger implements Runnable {
    	private Thread thread = null;
    	private boolean isRunning = false;
    	/**
    	 * 10000 ms, so fallback images rotate every ten seconds while the timer runs.
    	 */
    	private int sleepTime = 10000;
        
    	public DefaultAdChanger() {}
    	
        public void start() {
        	if (!isRunning) {
    			isRunning = true;
        		// a stopped worker has left its loop, so start a new one
        		if (thread == null || !thread.isAlive()) {
		    		// A thread that is still alive rereads isRunning after its sleep and carries
		    		// on, so no second worker is started for it.
		    		thread = new Thread(this);
		    		thread.start();
        		}
    			
    			logger.d("MopubModule", "DefaultAdChanger start!");    			
        	}
    	}
        
        public void stop() {
        	if (isRunning) {
        		isRunning = false;
        		// The interrupt ends the current sleep early; run() still posts one more image
        		// change before it sees isRunning false and exits.
        		thread.interrupt();
        		
    			logger.d("MopubModule", "DefaultAdChanger stop!");    			
        	}
        }
        
        public boolean isRunning() {
        	return isRunning;
        }
    	
        @Override
		public void run() {
        	// isRunning is checked once per cycle, so a stop takes effect after at most one more
        	// sleep-and-change pass.
        	while (isRunning) {
    			try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// change() touches views, so it must run on the UI thread and not on this worker.
				mainActivity.runOnUiThread(new Runnable()
			    {
			    	@Override
			        public void run()
			    	{
			    		if (adDefaultBanner != null) {
			    			adDefaultBanner.change();
			    		}
			    		if (adDefaultRect != null) {
			    			adDefaultRect.change();
			    		}
			    		if (adDefaultPad != null) {
			    			adDefaultPad.change();
			    		}
			    	}
			    });
    		}
		}
    }
    
	/**
	 * Turns a fallback click into a callback code. Online, the view id itself is sent (21, 22 or
	 * 23). Offline, 21→26, 22→27, 23→29 and 24→28, and any other id sends 0.
	 */
	private void OnViewClick(int viewId) {
    	logger.d("MopubModule", "OnViewClick : " + viewId);
    	
        int callBack = 0;

        ConnectivityManager manager = (ConnectivityManager)mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        // No active network info is treated as offline.
        if (info != null) {
        	isNetwork = true;
        	callBack = viewId;
        }
        else {
        	isNetwork = false;
        	if (viewId == 21) {
        		callBack = 26;
        	}
        	else if (viewId == 22) {
        		callBack = 27;
        	}
        	else if (viewId == 23) {
        		callBack = 29;
        	}
        	else if (viewId == 24) {
        		callBack = 28;
        	}
		}
        mopubCallback(callBack);
    }

	@Override
	public void OnAdFailed(MoPubView mv) {
		if(mv.equals(adBanner)) {logger.i("MopubModule", "MoPub, Banner Log : OnAdFailed");}
		if(mv.equals(adRect)) {logger.i("MopubModule", "MoPub, Rect Log : OnAdFailed");}
		if(mv.equals(adPad)) {logger.i("MopubModule", "MoPub, Pad Log : OnAdFailed");}
	}

	/**
	 * A loaded ad on a visible MoPub view hides the fallback underneath it. On a hidden view,
	 * auto-refresh is turned off so it stops fetching. Afterwards the rotation timer is stopped if
	 * no fallback remains visible.
	 */
	@Override
	public void OnAdLoaded(MoPubView mv) {
		if(mv.equals(adBanner)) {
			if (adBanner.getVisibility() == View.VISIBLE) {
				adDefaultBanner.setVisibility(View.GONE);
			}
			else {
				adBanner.setAutorefreshEnabled(false);
			}
			logger.d("MopubModule", "MoPub, Banner Log : OnAdLoaded");
		}
		if(mv.equals(adRect)) {
			if (adRect.getVisibility() == View.VISIBLE) {
				adDefaultRect.setVisibility(View.GONE);
			}
			else {
				adRect.setAutorefreshEnabled(false);
			}
			logger.d("MopubModule", "MoPub, Rect Log : OnAdLoaded");
		} 
		if(mv.equals(adPad)) {
			if (adPad.getVisibility() == View.VISIBLE) {
				adDefaultPad.setVisibility(View.GONE);
			}
			else {
				adPad.setAutorefreshEnabled(false);
			}
			logger.d("MopubModule", "MoPub, adPad Log : OnAdLoaded");
		}

		stopDefaultAdTimer();
	}

	@Override
	public void OnAdWillLoad(MoPubView mv, String url) {
		if(mv.equals(adBanner)) {logger.d("MopubModule", "MoPub, Banner Log : OnAdWillLoad");}
		if(mv.equals(adRect)) {logger.d("MopubModule", "MoPub, Rect Log : OnAdWillLoad");}
		if(mv.equals(adPad)) {logger.d("MopubModule", "MoPub, adPad Log : OnAdWillLoad");}
		
	}

	/**
	 * MoPub clicks report 0, 1 or 2 for banner, rect or pad when isNetwork is true, and 26, 27 or
	 * 29 otherwise. These offline codes are the same ones fallback clicks use for those sizes.
	 */
	@Override
	public void OnAdClicked(MoPubView m) {
        ConnectivityManager manager = (ConnectivityManager)mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        // Only an active network changes the flag here; otherwise the value from an earlier click
        // decides the code below.
        if (info != null) {
        	isNetwork = true;
        }
		if(m.equals(adBanner)) {
			logger.d("MopubModule", "MoPub, Banner Log : OnAdClicked");
			isADClick = true;
			if (isNetwork) {
				mopubCallback(0);
			}
			else {
				mopubCallback(26);
			}
		}
		if(m.equals(adRect)) {
			logger.d("MopubModule", "MoPub, Rect Log : OnAdClicked");
			isADClick = true;
			if (isNetwork) {
				mopubCallback(1);
			}
			else {
				mopubCallback(27);
			}
		}
		if(m.equals(adPad)) {
			logger.d("MopubModule", "MoPub, Pad Log : OnAdClicked");
			isADClick = true;
			if (isNetwork) {
				mopubCallback(2);
			}
			else {
				mopubCallback(29);
			}
		}
		
	}

	@Override
	public void OnAdClosed(MoPubView m) {
		if(m.equals(adBanner)) {logger.d("MopubModule", "MoPub, Banner Log : OnAdClosed");}
		if(m.equals(adRect)) {logger.d("MopubModule", "MoPub, Rect Log : OnAdClosed");}
		if(m.equals(adPad)) {logger.d("MopubModule", "MoPub, Pad Log : OnAdClosed");}
		if(m.equals(interstitial)) {logger.d("MopubModule", "MoPub, Interstitial Log : OnAdClosed");}
	}

	/**
	 * Reports code 4 on every load. If a show was waiting, the ad is shown now and the next
	 * interstitial is loaded right away.
	 */
	@Override
	public void OnInterstitialLoaded() {
		mopubCallback(4);
		logger.d("MopubModule", "MoPub, Interstitial Loaded");
    	if(isFullShow) {
    		interstitial.show();   
    		isFullShow = false;
			interstitial.load();
    	}        
		
	}

	/**
	 * Failures are reported as code 30; no retry is made here.
	 */
	@Override
	public void OnInterstitialFailed() {
		mopubCallback(30);
		logger.i("MopubModule", "MoPub, Interstitial Failed");
    	
	}

	/**
	 * Implemented in native code, and reached only through mopubCallback when useNative is true.
	 */
	public native void clickAdWidget(int _callback);

	/**
	 * Shared random source for fallback image picks. get(size) returns a value from 0 to size-1,
	 * so size must be positive; setRandom only calls it for non-empty lists.
	 */
	private static class RandomInt {
		static final Random rand = new Random();

		public static int get(int size) {
			return rand.nextInt(size);
		}
	}

}
