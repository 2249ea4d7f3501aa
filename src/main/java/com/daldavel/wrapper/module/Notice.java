/*
 * Shows a promotional banner panel over an Android activity that hosts a GL view. It fetches the
 * banner list from a promotion server, rotates banner images on a timer, reports opens and clicks,
 * and polls a reward endpoint after a rewarded click. The public initialize methods size the
 * panel, then a background thread requests the list, rebuilds the view tree on the UI thread,
 * restores saved state, loads the first image and signals readiness. Most state is static and
 * shared between the UI thread, the GL thread and short-lived worker threads. Panel state, seen
 * banner ids and reward data persist in a properties file through PropertyUtil, and results reach
 * the game through postNoticeCallBack.
 */
package com.daldavel.wrapper.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldavel.wrapper.WrapperJinterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notice
{
	private static final String LOG_TAG = "Notice";
	/**
	 * While this stays false, LogI discards every message, so none of the diagnostic calls below
	 * produce output.
	 */
	private static final boolean LOG = false;
	
	// Do Not Modify This Value.
	public static final int VERSION = 153;
	
	/**
	 * Set true only at the end of the UI runnable in create and cleared in destroyNotice.
	 * showNotice, hideNotice, suspend, imgChange and setLotate all branch on it, so it is the only
	 * marker that the view tree exists.
	 */
	private boolean isBannerCreated = false;
	/**
	 * True while the banner is slid out beside the news button. It is persisted as "bannerState"
	 * by saveBannerState, and both handlers act only while it is true.
	 */
	private boolean isBannerVisible = false;
	/**
	 * True from the start to the end of any slide animation. Clicks, the hide timer and the
	 * rolling timer all do nothing while it is set, so two animations cannot start on the same
	 * bar.
	 */
	private boolean isAnimation  = false;
	
	/**
	 * Codes handed to WrapperJinterface.resultPostNotice on the GL thread. Zero and positive
	 * values report success events, and negative values report failures.
	 */
	private static final int POST_NOTICE_SUCCESS_READY = 0;
	private static final int POST_NOTICE_SUCCESS_ACTION = 1;
	private static final int POST_NOTICE_SUCCESS_RELOAD = 2;
	private static final int POST_NOTICE_SUCCESS_REWARD = 3;
	private static final int POST_NOTICE_FAIL_HTTP_ERROR = -1;
	private static final int POST_NOTICE_FAIL_CONNECT_ERROR = -2;
	private static final int POST_NOTICE_FAIL_BACKOFFICE = -3;
	private static final int POST_NOTICE_FAIL_ACTION_SEND = -4;
	
	/**
	 * Codes 0 to 3 place the panel on a side edge, where it slides horizontally (0 and 1 on the
	 * right, 2 and 3 on the left). Codes 4 to 9 place it on the top or bottom edge, where it
	 * slides vertically, aligned right, center or left.
	 */
	private static final int LOCATION_TOP 		= 0;
	private static final int LOCATION_BOTTOM 	= 1;
	private static final int LOCATION_TOPLEFT 	= 2;
	private static final int LOCATION_BOTTOMLEFT = 3;
	private static final int LOCATION_CEILINGRIGHT = 4;
	private static final int LOCATION_CEILINGCENTER = 5;
	private static final int LOCATION_CEILINGLEFT = 6;
	private static final int LOCATION_GROUNDRIGHT = 7;
	private static final int LOCATION_GROUNDCENTER = 8;
	private static final int LOCATION_GROUNDLEFT = 9;
	
	/**
	 * Values of sendType for sendToServer. Each selects a different endpoint and JSON body, and
	 * only REQUEST rebuilds the banner list.
	 */
	private static final int ACTION = 1;
	private static final int REQUEST = 0;
	private static final int OPEN = 2;
	
	/**
	 * Chosen by setLotate, this picks which of the three image variants of each Banner is
	 * downloaded and shown.
	 */
	private static final int VERTICAL = 0;
	private static final int HORIZONTAL = 1;
	private static final int PAD = 2;
	
	/**
	 * Orientation codes passed in by the caller. There is no code 3, both 90 and 270 mean
	 * landscape, and 5 forces tablet sizing.
	 */
	private static final int ORIENTATION_0 = 0;
	private static final int ORIENTATION_90 = 1;
	private static final int ORIENTATION_180 = 2;
	private static final int ORIENTATION_270 = 4;
	private static final int ORIENTATION_PAD = 5;
	
	private static int deviceState = 0;
	private static int bannerLocation = 0;
	/**
	 * Set true after a sendToServer call finishes its HTTP exchange without an exception. It is
	 * set false when there is no network or when parsing the banner list fails. showNotice and the
	 * ready callback both require it.
	 */
	private static boolean initialResult = false;
	
	/**
	 * Padding applied to noticeBar in pixels. The initialize methods set at most one of the four
	 * to the scaled offset for the chosen location and zero the rest.
	 */
	private static int offsetTop = 0;
	private static int offsetBottom = 0;
	private static int offsetLeft = 0;
	private static int offsetRight = 0;
	/**
	 * Used only by the two center locations, as margins around the news button inside newsLayout.
	 */
	private static int leftMargin = 0;
	private static int topMargin = 0;
	private static int rightMargin = 0;
	private static int bottomMargin = 0;
	
	/**
	 * noticeBar is the root row or column added to the activity content. It holds the news button
	 * and bannerLayout, and bannerLayout stacks the banner image under the close button.
	 */
	private LinearLayout noticeBar = null;
	private FrameLayout bannerLayout = null;
	private FrameLayout newsLayout = null;
	private NoticeView newsButton = null;
	private NoticeView noticeBanner = null;
	private NoticeView closeButton = null;
	
	/**
	 * Zero means the panel should slide the banner out on its own the next time showNotice
	 * finishes. reset, setISOPENED and loadBannerState can set it to zero, and it goes back to 1
	 * after the automatic open. Its value is also sent as "type" with ACTION.
	 */
	private static int ISOPENED = 1;
	/**
	 * Set to 1 when sendToServer starts a request. A REQUEST is skipped while it is 1, so callers
	 * that want a fresh list set it to 0 first.
	 */
	private static int ISCONNECTED = 0;
	/**
	 * Number of banners from the last REQUEST, capped at 10. Zero means no list was loaded.
	 */
	private static int count = 0;
	/**
	 * Seconds the automatically opened banner stays out before mHandler slides it back, replaced
	 * by the server's "delay".
	 */
	private static int delay = 10;	// Default Delay is 10 Second
	/**
	 * When nonzero, setISOPENED forces an automatic open once per calendar day.
	 */
	private static int daily = 0;
	/**
	 * Milliseconds after a rewarded click during which requestReward keeps polling. The default
	 * 86400000 equals 24 hours, and the server value arrives in seconds and is multiplied by 1000.
	 */
	private static long rewardlimit = 86400000;
	
	private static Thread rewardThread = null;
	private static Thread propertiesThread = null;
	private static Thread sendThread = null;
	/**
	 * Banner list ordered by priority, so index 0 holds priority 1.
	 */
	private static Banner banner[] = null;
	/**
	 * Ids of the banner currently shown, sent with OPEN and ACTION reports.
	 */
	private static int pid = 0, bid = 0;
	/**
	 * Download link of the current banner, opened in a browser or store activity when the banner
	 * is tapped.
	 */
	private static String NOTICE_URL = "";
	private static Bitmap bannerImg = null;
	/**
	 * Reward value of the current banner. When nonzero, a successful click stores a pending reward
	 * for requestReward.
	 */
	private static int reward = 0;
	private static int rollingDelay = 7; 	// Default Rolling Delay is 7 Second
	/**
	 * Index of the banner imgChange will show next. It is persisted, so rotation continues across
	 * launches.
	 */
	private static int bannerNum = 0;
	/**
	 * Asset names under common/NoticeImage. setLotate swaps the news button pair to match the
	 * panel's edge.
	 */
	private static String NEWSBUTTON_IN = "imgNotice_News_In.png";
	private static String NEWSBUTTON_OUT = "imgNotice_News_Out.png";
	private static String CLOSEBUTTON = "imgNotice_Close.png";
	/**
	 * App id sent instead of the package name while the test endpoint is in use.
	 */
	private static String TestAppID = "com.example.test";
	private static Activity activity = null;
	private static GLSurfaceView glView = null;
	private static boolean isUseTestServer = false;
	/**
	 * Replaced by a new instance before most reads, so each read sees the file as it was at that
	 * moment. Different threads share this one reference.
	 */
	private static PropertyUtil propertyUtil = null;
	
	private static int screenWidth = 0, screenHeight = 0;
	private static float density = 0.0f;
	/**
	 * Pixel sizes derived in setLotate. The animations and negative padding use them to move the
	 * banner exactly off screen.
	 */
	private static int newsButtonWidth = 0, newsButtonHeight = 0, bannerLayoutWidth = 0, bannerLayoutHeight = 0;
	
	/**
	 * Set by setGameResolution. It decides whether offsets scale against the game's resolution or
	 * against the source size from WrapperJinterface.
	 */
	private static boolean usePublic = false;
	private static int GAME_ORIGINAL_WIDTH = 0;
	private static int GAME_ORIGINAL_HEIGHT = 0;
	
    /**
     * The activity and view are stored in static fields, so a second Notice replaces them for
     * every instance.
     */
    public Notice(Activity _activity, GLSurfaceView _glView)
    {
    	activity = _activity;
    	glView = _glView;
    	
    	LogI("Notice Module Version : v" + getVersion());
    }
    
    public int getVersion()
    {
        return VERSION;
    }
    
    /**
     * Converts offsetVal from game coordinates to screen pixels, turns it into padding or margins
     * for the chosen location, and then runs setup on a new thread. Side edges scale by height and
     * top or bottom edges by width, rounding to nearest: with a 1080 px tall screen, a 720 high
     * game and an offset of 40, 1080*40/720 = 60.0, plus 0.5, truncates to 60.
     */
    public void initializeNotice(final int orientation, final int location, final int offsetVal)
    {
    	DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		density = displayMetrics.density;
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		LogI("Density : " + density);
		
		int newOffset = offsetVal;
		bannerLocation = location;
		LogI("bannerLocation = " + bannerLocation);

		switch (bannerLocation) 
		{
			case LOCATION_TOP:
			case LOCATION_BOTTOM:
			case LOCATION_TOPLEFT:
			case LOCATION_BOTTOMLEFT:
				if(usePublic == true)
				{
					newOffset = (int)(((float)(screenHeight*offsetVal)/(float)GAME_ORIGINAL_HEIGHT)+0.5f);
				}
				else
				{
					newOffset = (int)(((float)(screenHeight*offsetVal)/(float)WrapperJinterface.GetOriginSourceHeight())+0.5f);
				}				
				break;
			case LOCATION_CEILINGRIGHT:
			case LOCATION_CEILINGCENTER:
			case LOCATION_CEILINGLEFT:
			case LOCATION_GROUNDRIGHT:
			case LOCATION_GROUNDCENTER:
			case LOCATION_GROUNDLEFT:
				if(usePublic == true)
				{
					newOffset = (int)(((float)(screenWidth*offsetVal)/(float)GAME_ORIGINAL_WIDTH)+0.5f);
				}
				else
				{
					newOffset = (int)(((float)(screenWidth*offsetVal)/(float)WrapperJinterface.GetOriginSourceWidth())+0.5f);
				}
				break;
		}
		
		switch (bannerLocation) 
		{
			case LOCATION_TOP:
			case LOCATION_TOPLEFT:
				offsetTop = newOffset;
				offsetBottom = 0;
				offsetLeft = 0;
				offsetRight = 0;
				break;
			case LOCATION_BOTTOM:
			case LOCATION_BOTTOMLEFT:
				offsetTop = 0;
				offsetBottom = newOffset;
				offsetLeft = 0;
				offsetRight = 0;
				break;
			case LOCATION_CEILINGRIGHT:
			case LOCATION_GROUNDRIGHT:
				offsetTop = 0;
				offsetBottom = 0;
				offsetLeft = 0;
				offsetRight = newOffset;
				break;
			case LOCATION_CEILINGCENTER:
			case LOCATION_GROUNDCENTER:
				offsetTop = 0;
				offsetBottom = 0;
				offsetLeft = 0;
				offsetRight = 0;
				// A signed offset moves the centered news button: +30 becomes a 30 px left margin
				// and -30 becomes a 30 px right margin. Zero leaves both margins as they were.
				if(newOffset > 0)
				{
					leftMargin = newOffset;
				}
				else if(newOffset < 0)
				{
					rightMargin = newOffset*-1;
				}
				break;
			case LOCATION_CEILINGLEFT:
			case LOCATION_GROUNDLEFT:
				offsetTop = 0;
				offsetBottom = 0;
				offsetLeft = newOffset;
				offsetRight = 0;
				break;
		}
		
		// The order matters. setLotate sizes the panel and sends REQUEST on this worker thread, so
		// the banner list exists before create and imgChange use it. destroyNotice and create only
		// post work to the UI thread, and the ready callback fires only if the request succeeded.
		sendThread = new Thread(new Runnable() 
    	{
			@Override
			public void run()
			{
				// Passing zero width and height selects the default banner sizes inside setLotate.
				setLotate(orientation,0,0);	
				destroyNotice();
				
				create();
		    	
		    	loadBannerState();
		    	
		    	imgChange();
		    	
		    	if(initialResult == true)
				{
					postNoticeCallBack(POST_NOTICE_SUCCESS_READY);
				}
		    	
				requestReward();
			}
    	});
		
		sendThread.start();
    }

   /**
    * Same flow as initializeNotice, but the banner uses an explicit size in dp and its own
    * orientation code. That code is what setLotate uses to pick deviceState.
    */
   public void initializeNoticeEx(int orientation, final int location, int offsetVal, final int bannerOrientation, final int bannerWidth, final int bannerHeight) 
    {
    	DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		density = displayMetrics.density;
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		LogI("Density : " + density);
		
		int newOffset = offsetVal;
		bannerLocation = location;
		LogI("bannerLocation = " + bannerLocation);

		switch (bannerLocation) 
		{
			case LOCATION_TOP:
			case LOCATION_BOTTOM:
			case LOCATION_TOPLEFT:
			case LOCATION_BOTTOMLEFT:
				if(usePublic == true)
				{
					newOffset = (int)(((float)(screenHeight*offsetVal)/(float)GAME_ORIGINAL_HEIGHT)+0.5f);
				}
				else
				{
					newOffset = (int)(((float)(screenHeight*offsetVal)/(float)WrapperJinterface.GetOriginSourceHeight())+0.5f);
				}				
				break;
			case LOCATION_CEILINGRIGHT:
			case LOCATION_CEILINGCENTER:
			case LOCATION_CEILINGLEFT:
			case LOCATION_GROUNDRIGHT:
			case LOCATION_GROUNDCENTER:
			case LOCATION_GROUNDLEFT:
				if(usePublic == true)
				{
					newOffset = (int)(((float)(screenWidth*offsetVal)/(float)GAME_ORIGINAL_WIDTH)+0.5f);
				}
				else
				{
					newOffset = (int)(((float)(screenWidth*offsetVal)/(float)WrapperJinterface.GetOriginSourceWidth())+0.5f);
				}
				break;
		}
		
		switch (bannerLocation) 
		{
			case LOCATION_TOP:
			case LOCATION_TOPLEFT:
				offsetTop = newOffset;
				offsetBottom = 0;
				offsetLeft = 0;
				offsetRight = 0;
				break;
			case LOCATION_BOTTOM:
			case LOCATION_BOTTOMLEFT:
				offsetTop = 0;
				offsetBottom = newOffset;
				offsetLeft = 0;
				offsetRight = 0;
				break;
			case LOCATION_CEILINGRIGHT:
			case LOCATION_GROUNDRIGHT:
				offsetTop = 0;
				offsetBottom = 0;
				offsetLeft = 0;
				offsetRight = newOffset;
				break;
			case LOCATION_CEILINGCENTER:
			case LOCATION_GROUNDCENTER:
				offsetTop = 0;
				offsetBottom = 0;
				offsetLeft = 0;
				offsetRight = 0;
				if(newOffset > 0)
				{
					leftMargin = newOffset;
				}
				else if(newOffset < 0)
				{
					rightMargin = newOffset*-1;
				}
				break;
			case LOCATION_CEILINGLEFT:
			case LOCATION_GROUNDLEFT:
				offsetTop = 0;
				offsetBottom = 0;
				offsetLeft = newOffset;
				offsetRight = 0;
				break;
		}
		
		sendThread = new Thread(new Runnable() 
    	{
			
			@Override
			public void run()
			{
				setLotate(bannerOrientation, bannerWidth, bannerHeight);
				
				destroyNotice();
				
				create();
		    	
		    	loadBannerState();
		    	
		    	imgChange();
		    	
		    	if(initialResult == true)
				{
					postNoticeCallBack(POST_NOTICE_SUCCESS_READY);
				}
		    	
				requestReward();
			}
    	});
		sendThread.start();    	
    }   
    
    /**
     * Must run before an initialize method for the offset scaling to use these values. After this
     * call, usePublic stays true.
     */
    public void setGameResolution(int gameOriginalWidth, int gameOriginalHeight)
    {
    	usePublic = true;
    	GAME_ORIGINAL_WIDTH = gameOriginalWidth;
    	GAME_ORIGINAL_HEIGHT = gameOriginalHeight;
    }
    
    /**
     * Loads the file into a fresh PropertyUtil, updates the two panel keys and writes everything
     * back. It is synchronized, so save threads started back to back write one at a time.
     */
    private synchronized void saveBannerState()
    {
		propertyUtil = new PropertyUtil();
		propertyUtil.setProperty("bannerState", (isBannerVisible ? "true" : "false"));
		propertyUtil.setProperty("bannerNum", Integer.toString(bannerNum));
		propertyUtil.storeProperty(null);
    }
    
    /**
     * Restores the rotation index and the open state. When ISOPENED is already 0, the index
     * restarts at 0 so an automatic open shows the first banner. A missing or unparsable index
     * leaves or sets it accordingly. Then a panel saved as open gives ISOPENED 0, and one saved as
     * closed gives 1, unless ISOPENED was already 0.
     */
    private synchronized void loadBannerState()
    {
    	propertyUtil = new PropertyUtil();
    	
    	if (propertyUtil.getProperty("bannerNum") != null && "".compareTo(propertyUtil.getProperty("bannerNum")) != 0)
    	{
    		try
    		{
    			if(ISOPENED != 0)
	    		{
	    			bannerNum = Integer.parseInt(propertyUtil.getProperty("bannerNum"));
	    		}
    			else
    			{
    				bannerNum = 0;
    			}
    		}
    		catch(Exception e)
	    	{
    			e.printStackTrace();
	    		bannerNum = 0;
	    	}	    		
    	}

    	if (propertyUtil.getProperty("bannerState") != null && "".compareTo(propertyUtil.getProperty("bannerState")) != 0)
    	{
    		
    	}
    	// Boolean.parseBoolean returns false for null or any text other than "true", so a new
    	// install starts with the banner closed.
    	isBannerVisible = Boolean.parseBoolean(propertyUtil.getProperty("bannerState"));
    	
    	if(ISOPENED != 0)
    	{
	    	ISOPENED = (!isBannerVisible ? 1 : 0);
    	}    	
    	
    	LogI("BannerNum : " + bannerNum + "  ISOPENED : " + ISOPENED);
    }

	/**
	 * Slides the collapsed panel in so only the news button shows, and then may open the banner on
	 * its own. It does nothing until a REQUEST succeeded, the view exists and there is a banner
	 * count or image. All view work runs on the UI thread.
	 */
	public synchronized void showNotice()
    {
		LogI("Show Notice");

		if( initialResult == true)
		{
			if ((count == 0 && bannerImg == null) || isBannerCreated == false || initialResult == false)
			{
				LogI("Banner Image is Nothing");
				
				LogI("count : " + count);
				LogI("bannerImg : " + bannerImg);
				LogI("isBannerCreated : " + isBannerCreated);
				LogI("initialResult : " + initialResult);
			}
			else
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						noticeBar.bringToFront();
						
						// The panel always enters collapsed, so a saved open state is cleared and
						// the button shows its closed image.
						if (isBannerVisible)
						{
							isBannerVisible = false;
							newsButton.setImageBitmap(setUpDefaultAdImage(NEWSBUTTON_OUT));					
						}
						
						if(isBannerCreated)
						{
							noticeBar.setPadding(offsetLeft, offsetTop, offsetRight, offsetBottom);
							
							Animation inFromStart = null;
							
							// For a right-side panel with a 600 px banner and a 62 px button, the
							// bar moves from x=662 to x=600. The button slides in while the banner
							// stays past the screen edge. The other cases mirror this on the left,
							// top and bottom edges.
							switch (bannerLocation) 
							{
								case LOCATION_TOP:
								case LOCATION_BOTTOM:
									inFromStart = new TranslateAnimation(bannerLayoutWidth+newsButtonWidth,bannerLayoutWidth,0,0);
									break;
								case LOCATION_TOPLEFT:
								case LOCATION_BOTTOMLEFT:
									inFromStart = new TranslateAnimation(-bannerLayoutWidth-newsButtonWidth,-bannerLayoutWidth,0,0);
									break;
								case LOCATION_CEILINGRIGHT:
								case LOCATION_CEILINGCENTER:
								case LOCATION_CEILINGLEFT:
									inFromStart = new TranslateAnimation(0,0,-bannerLayoutHeight-newsButtonHeight,-bannerLayoutHeight);
									break;
								case LOCATION_GROUNDRIGHT:
								case LOCATION_GROUNDCENTER:
								case LOCATION_GROUNDLEFT:
									inFromStart = new TranslateAnimation(0,0,bannerLayoutHeight+newsButtonHeight,bannerLayoutHeight);
									break;
							}
							// Lasts 300 ms. setFillAfter(false) drops the translation at the end,
							// so the end callback must set the collapsed position with padding.
							inFromStart.setDuration(300);
							inFromStart.setFillBefore(true);
							inFromStart.setFillAfter(false);
							inFromStart.setInterpolator(new AccelerateInterpolator());
							inFromStart.setAnimationListener(new AnimationListener()
							{
								@Override
								public void onAnimationStart(Animation animation)
								{
									isAnimation = true;
									noticeBar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onAnimationRepeat(Animation animation)
								{
								}
	
								@Override
								public void onAnimationEnd(Animation animation)
								{
									switch (bannerLocation) 
									{
										case LOCATION_TOP:
										case LOCATION_BOTTOM:
											// Negative padding equal to the banner size keeps the
											// banner pushed off screen once the translation is
											// removed, leaving only the news button visible.
											noticeBar.setPadding(offsetLeft,offsetTop,-bannerLayoutWidth,offsetBottom);
											break;
										case LOCATION_TOPLEFT:
										case LOCATION_BOTTOMLEFT:
											noticeBar.setPadding(-bannerLayoutWidth,offsetTop,offsetRight,offsetBottom);
											break;
										case LOCATION_CEILINGRIGHT:
										case LOCATION_CEILINGCENTER:
										case LOCATION_CEILINGLEFT:
											noticeBar.setPadding(offsetLeft,-bannerLayoutHeight,offsetRight,offsetBottom);
											break;
										case LOCATION_GROUNDRIGHT:
										case LOCATION_GROUNDCENTER:
										case LOCATION_GROUNDLEFT:
											noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,-bannerLayoutHeight);
											break;
									}
									
									// The closed state is saved first. If an automatic open
									// follows, it is saved again as open on a second thread.
									isBannerVisible = false;
									propertiesThread = new Thread(new Runnable() 
							    	{
										@Override
										public void run() 
										{
											saveBannerState();
										}
							    	});
									propertiesThread.start();						
									
									isAnimation = false;
									
									LogI("newsButtonWidth : " + newsButtonWidth);
									LogI("newsButtonHeight : " + newsButtonHeight);
									LogI("bannerLayoutWidth : " + bannerLayoutWidth);
									LogI("bannerLayoutHeight : " + bannerLayoutHeight);
									LogI("screenWidth : " + screenWidth);
									LogI("screenHeight : " + screenHeight);
									
									// Automatic open: the state is marked open and ISOPENED
									// returns to 1 so this happens once, then the banner slides
									// out and the hide timer starts.
									if (ISOPENED == 0)
									{
										isBannerVisible = true;
										
										propertiesThread = new Thread(new Runnable() 
										{
											@Override
											public void run() 
											{
												saveBannerState();
											}
										});
										propertiesThread.start();
										
										ISOPENED = 1;
										
										animationIn();						
										
										LogI("Show Timer Start");					
										try
								    	{
								    		// The hide timer fires after delay seconds, for
								    		// example 10 s becomes 10000 ms. mHandler then slides
								    		// the banner back if it is still open and idle.
								    		mHandler.sendEmptyMessageDelayed(0, delay * 1000);
								    	}
								    	catch (Exception e)
								    	{
								    		e.printStackTrace();
								    		LogI("Show Timer Error");
								    	}
									}
								}
							});
							noticeBar.setVisibility(View.VISIBLE);
							noticeBar.startAnimation(inFromStart);
						}
					}
				});
			}
		}	
    }

    /**
     * Cancels the hide and rolling timers and makes the bar invisible. isBannerVisible is left
     * unchanged, so a later showNotice still sees the previous state.
     */
    public synchronized void hideNotice()
    {
    	LogI("Hide Notice");
    	activity.runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				if (noticeBar != null && isBannerCreated == true)
		    	{
					if (mHandler.hasMessages(0))
			    	{
			    		mHandler.removeMessages(0);
			    	}
					
					if (rHandler.hasMessages(0))
			    	{
			    		rHandler.removeMessages(0);
			    	}
					
					noticeBar.setVisibility(View.INVISIBLE);
		    	}
			}
    	});
    }

    /**
     * Refreshes the display metrics, picks news-button assets for the edge, and sizes the 31 by 80
     * dp button and the banner in pixels. At density 2 the button is 62 by 160 px. If the view
     * already exists, it is rebuilt on the UI thread. Otherwise a REQUEST is sent on the calling
     * thread, so callers run this off the UI thread.
     */
    public synchronized void setLotate(int orientation, int bannerWidth, int bannerHeight)
    {
    	DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		density = displayMetrics.density;
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		LogI("Density : " + density);
		
		switch (bannerLocation) 
		{
		case LOCATION_TOP:
		case LOCATION_BOTTOM:
			NEWSBUTTON_IN = "imgNotice_News_In.png";
			NEWSBUTTON_OUT = "imgNotice_News_Out.png";
			break;
		case LOCATION_TOPLEFT:
		case LOCATION_BOTTOMLEFT:
			NEWSBUTTON_IN = "imgNotice_News_In_Left.png";
			NEWSBUTTON_OUT = "imgNotice_News_Out_Left.png";
			break;
		case LOCATION_CEILINGRIGHT:
		case LOCATION_CEILINGCENTER:
		case LOCATION_CEILINGLEFT:
			NEWSBUTTON_IN = "imgNotice_News_CeilingIn.png";
			NEWSBUTTON_OUT = "imgNotice_News_CeilingOut.png";
			break;
		case LOCATION_GROUNDRIGHT:
		case LOCATION_GROUNDCENTER:
		case LOCATION_GROUNDLEFT:
			NEWSBUTTON_IN = "imgNotice_News_GroundIn.png";
			NEWSBUTTON_OUT = "imgNotice_News_GroundOut.png";
			break;
		}
		CLOSEBUTTON = "imgNotice_Close.png";
		
		newsButtonWidth = (int)(31*density+0.5f);
		newsButtonHeight = (int)(80*density+0.5f);
		
		// An explicit size keeps the caller's dp values and maps the orientation code straight to
		// deviceState, skipping the tablet test below.
		if(bannerWidth != 0 || bannerHeight != 0)
		{
			bannerLayoutWidth = (int)(bannerWidth*density+0.5f);
			bannerLayoutHeight = (int)(bannerHeight*density+0.5f);
			
			if((bannerLayoutWidth + newsButtonWidth)  > screenWidth)
			{
				// Shrinks the scale so the banner takes 90% of the screen width. With a 720 px
				// screen and a 450 dp banner, density becomes 648/450 = 1.44 and the banner
				// becomes 648 px wide. The height scales by the same factor.
				density = (screenWidth*9/10.0f)/bannerWidth;
				bannerLayoutWidth = (int)(bannerWidth*density+0.5f);
				bannerLayoutHeight = (int)(bannerHeight*density+0.5f);
			}
			
			switch (orientation)
			{
				case ORIENTATION_0:
				case ORIENTATION_180:
					deviceState = VERTICAL;
					LogI("deviceState = VERTICAL");
					break;
				case ORIENTATION_90:
				case ORIENTATION_270:
					deviceState = HORIZONTAL;
					LogI("deviceState = HORIZONTAL");
					break;
				case ORIENTATION_PAD:
					deviceState = PAD;
					LogI("deviceState = PAD");
				break;
			};
		}
		else
		{
			// The shorter screen side decides tablet mode. A 1080 by 1920 screen has 1080 > 720,
			// so it is PAD with a 450 by 150 dp default. Otherwise portrait gets 300 by 100 and
			// landscape 450 by 100.
			if(orientation == ORIENTATION_PAD || (screenHeight > screenWidth ? screenWidth > 720 : screenHeight > 720))
			{
				if(bannerWidth == 0)
					bannerWidth = 450;
				if(bannerHeight == 0)
					bannerHeight = 150;
				deviceState = PAD;
				LogI("deviceState = PAD");
			}
			else
			{
				switch (orientation)
				{
					case ORIENTATION_0:
					case ORIENTATION_180:
						if(bannerWidth == 0)
							bannerWidth = 300;
						if(bannerHeight == 0)
							bannerHeight = 100;
						deviceState = VERTICAL;
						LogI("deviceState = VERTICAL");
						break;
					case ORIENTATION_90:
					case ORIENTATION_270:
						if(bannerWidth == 0)
							bannerWidth = 450;
						if(bannerHeight == 0)
							bannerHeight = 100;
						deviceState = HORIZONTAL;
						LogI("deviceState = HORIZONTAL");
						break;
				};
			}		
			bannerLayoutWidth = (int)(bannerWidth*density+0.5f);
			bannerLayoutHeight = (int)(bannerHeight*density+0.5f);
			
			if((bannerLayoutWidth + newsButtonWidth)  > screenWidth)
			{
				density = (screenWidth*9/10.0f)/bannerWidth;
				bannerLayoutWidth = (int)(bannerWidth*density+0.5f);
				bannerLayoutHeight = (int)(bannerHeight*density+0.5f);
			}
		}
		
		// After a rotation the existing panel is rebuilt with the new sizes and shown again. All
		// three calls run inside one UI-thread runnable.
		if(isBannerCreated)
		{
			/* re-make button to fit in to device */
			activity.runOnUiThread(new Runnable()
   	     	{
   	     		@Override
   	     		public void run()
   	     		{	
   	     			destroyNotice();
   	     			create();
   	     			showNotice();
   	     		}
   	     	});
		}
		else 
		{
			try
	    	{
	    		// Cleared so the REQUEST below is sent even if an earlier one already went out.
	    		ISCONNECTED = 0;
	    		sendToServer(REQUEST);
	    	}
	    	catch (Exception e)
	    	{
	    		e.printStackTrace();
	    		LogI("requestToServer Failed");
	    		initialResult = false;
				postNoticeCallBack(POST_NOTICE_FAIL_CONNECT_ERROR);
	    	}
		}
    }
    
    /**
     * Builds the panel on the UI thread unless it already exists. The order of children per
     * location puts the banner on the outer side of the news button: right of it, left of it,
     * above it or below it. Negative padding on that same side can then hide the banner.
     */
    private synchronized void create()
    {
    	activity.runOnUiThread(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			if(isBannerCreated == false)
    	    	{
    				FrameLayout.LayoutParams lp,flp;
    				noticeBar = new LinearLayout(activity);
    				bannerLayout = new FrameLayout(activity);
    				newsLayout = new FrameLayout(activity);
    				
    				switch (bannerLocation)
    				{
    					case LOCATION_TOP:
    					case LOCATION_TOPLEFT:
    						noticeBar.setGravity(Gravity.BOTTOM);
    						noticeBar.setOrientation(LinearLayout.HORIZONTAL);
    						break;
    					case LOCATION_BOTTOM:
    					case LOCATION_BOTTOMLEFT:
    						noticeBar.setGravity(Gravity.TOP);
    						noticeBar.setOrientation(LinearLayout.HORIZONTAL);
    						break;
    					case LOCATION_CEILINGRIGHT:
    					case LOCATION_GROUNDRIGHT:
    						noticeBar.setGravity(Gravity.LEFT);
    						noticeBar.setOrientation(LinearLayout.VERTICAL);
    						break;
    					case LOCATION_CEILINGCENTER:
    					case LOCATION_GROUNDCENTER:
    						noticeBar.setGravity(Gravity.CENTER);
    						noticeBar.setOrientation(LinearLayout.VERTICAL);
    						break;
    					case LOCATION_CEILINGLEFT:
    					case LOCATION_GROUNDLEFT:
    						noticeBar.setGravity(Gravity.RIGHT);
    						noticeBar.setOrientation(LinearLayout.VERTICAL);
    						break;
    				}
    				
    				noticeBar.setPadding(offsetLeft, offsetTop, offsetRight, offsetBottom);
    		    	
    		    	newsButton = new NoticeView(activity, NEWSBUTTON_OUT);
    				
    		    	closeButton = new NoticeView(activity, CLOSEBUTTON);
    		    	
    		    	noticeBanner = new NoticeView(activity, bannerImg);	  
    		    	
    		    	// Leaves 10 px on the close button's left and bottom. It sits in
    		    	// bannerLayout's top-right corner, over the banner image.
    		    	closeButton.setPadding(10, 0, 0, 10);
    		    	
    		    	// The banner image gets the exact pixel size from setLotate. FIT_XY in
    		    	// NoticeView stretches any downloaded bitmap to this size.
    		    	lp = new FrameLayout.LayoutParams(bannerLayoutWidth, bannerLayoutHeight, Gravity.RIGHT);
    		    	
    		    	bannerLayout.addView(noticeBanner, lp);
    		   	 	
    		    	lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
    		    	
    		    	bannerLayout.addView(closeButton, lp);
    		    	
    		    	switch (bannerLocation)
    				{
    					case LOCATION_TOP:
							// These two cases reuse the wrap-content parameters of the close
							// button for both children.
							noticeBar.addView(newsButton, 0, lp);
							noticeBar.addView(bannerLayout, 1, lp);
							lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.RIGHT);
							break;
    					case LOCATION_BOTTOM:
    						noticeBar.addView(newsButton, 0, lp);
							noticeBar.addView(bannerLayout, 1, lp);
							lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.RIGHT);
    						break;
    					case LOCATION_TOPLEFT:
    						noticeBar.addView(bannerLayout, 0, lp);
							noticeBar.addView(newsButton, 1, lp);
    						lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.LEFT);
    						break;
    					case LOCATION_BOTTOMLEFT:
    						noticeBar.addView(bannerLayout, 0, lp);
							noticeBar.addView(newsButton, 1, lp);
							lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.LEFT);
    						break;					
    					case LOCATION_CEILINGRIGHT:
    						lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
    						noticeBar.addView(bannerLayout, 0, lp);
							noticeBar.addView(newsButton, 1, lp);
							lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP |Gravity.RIGHT);
    						break;
    					case LOCATION_CEILINGCENTER:
    						lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    						noticeBar.addView(bannerLayout, 0, lp);
    						
    						// In the center layouts the button sits in a full-width FrameLayout,
    						// so its margins can shift it left or right of the banner's center.
    						flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    						flp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    						newsLayout.addView(newsButton, flp);
    						lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    						noticeBar.addView(newsLayout, 1, lp);
    						lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.CENTER_HORIZONTAL);
    						break;
    					case LOCATION_CEILINGLEFT:
    						lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT);
    						noticeBar.addView(bannerLayout, 0, lp);
							noticeBar.addView(newsButton, 1, lp);
							lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP |Gravity.LEFT);
    						break;
    					case LOCATION_GROUNDRIGHT:
    						lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
    						noticeBar.addView(newsButton, 0, lp);
							noticeBar.addView(bannerLayout, 1, lp);
							lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.RIGHT);
    						break;
    					case LOCATION_GROUNDCENTER:
    						flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    						flp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    						newsLayout.addView(newsButton, flp);
    						lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    						noticeBar.addView(newsLayout, 0, lp);
    						
    						lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    						noticeBar.addView(bannerLayout, 1, lp);
    						lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    						break;
    					case LOCATION_GROUNDLEFT:
    						lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT);
    						noticeBar.addView(newsButton, 0, lp);
							noticeBar.addView(bannerLayout, 1, lp);
							lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM |Gravity.LEFT);
    						break;
    				}
    		    	// The last parameters set in the switch decide where the whole bar sits in the
    		    	// activity content, for example the top-right corner for location 0.
    		    	activity.addContentView(noticeBar, lp);
    		    	// Stays hidden until showNotice runs its entry animation.
    		    	noticeBar.setVisibility(View.INVISIBLE);
    		    	
    		    	isBannerCreated = true;
    		    	
    		    	LogI("Created");
    	    	}
    		}
    	});
    }
    
    /**
     * On the UI thread it cancels both timers, clears ISCONNECTED so the next REQUEST is sent, and
     * empties the bar so create can build a new one.
     */
    public synchronized void destroyNotice()
    {
    	LogI("Destroy");
    	activity.runOnUiThread(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			if(isBannerCreated == true)
    	    	{
    				if (mHandler.hasMessages(0))
    		    	{
    		    		mHandler.removeMessages(0);
    		    	}
    				
    				if (rHandler.hasMessages(0))
    		    	{
    		    		rHandler.removeMessages(0);
    		    	}
    				
    		    	ISCONNECTED = 0;
    		    	newsButton = null;
    		    	closeButton = null;
    		    	
    		    	if(bannerLayout != null)
    		    	{
    		    		bannerLayout.removeAllViews();
    		    		bannerLayout = null;
    		    	}
    		    	
    		    	if(noticeBar != null)
    		    	{
    		    		noticeBar.removeAllViews();
    		    		noticeBar = null;
    		    	}
    		    	
    		    	isBannerCreated = false;
    	    	}
    		}
    	});
    }
    
    /**
     * Switches to the test endpoint once. A background thread then requests the list again, builds
     * the view if needed, restores the saved state and loads an image. Later calls do nothing
     * while the flag is set.
     */
    public synchronized void useTestServer()
    {
    	LogI("Use Test Server");
    	if (isUseTestServer == false)
        {
        	isUseTestServer = true;
        	ISCONNECTED = 0;
        	
        	try
	    	{
        		sendThread = new Thread(new Runnable() 
	        	{
					
					@Override
					public void run()
					{
						sendToServer(REQUEST);		    	
				    	
				    	if(isBannerCreated == false)
				    	{
				    		create();
				    	}
				    	
				    	loadBannerState();
				    	
				    	imgChange();
					}
	        	});			
				sendThread.start();
	    	}
	    	catch (Exception e)
	    	{
	    		e.printStackTrace();
	    		LogI("requestToServer Failed");
	    		postNoticeCallBack(POST_NOTICE_FAIL_CONNECT_ERROR);
	    	}
        }
    }
    
   /**
    * Same as useTestServer, but also sets the app id sent to the test endpoint.
    */
   public synchronized void useTestServerEx(String strAppID)
   {
	   LogI("Use Test Server");
       if (isUseTestServer == false)
       {
	       	isUseTestServer = true;
	       	ISCONNECTED = 0;
	       	TestAppID = strAppID;
	       	
	       	try
	       	{
	       		sendThread = new Thread(new Runnable() 
		        {	
					@Override
					public void run()
					{
						sendToServer(REQUEST);		    	
						
						if(isBannerCreated == false)
						{
							create();
						}
						
						loadBannerState();
						
						imgChange();
					}
		        });			
				sendThread.start();
	       	}
	       	catch (Exception e)
	       	{
	       		e.printStackTrace();
	       		LogI("requestToServer Failed");
	       		postNoticeCallBack(POST_NOTICE_FAIL_CONNECT_ERROR);
	       	}
       }
   }

    /**
     * Forces an automatic open on the next showNotice. loadBannerState also restarts rotation at
     * the first banner while ISOPENED is 0.
     */
    public void reset()
    {
    	ISOPENED = 0;
    	LogI("Reset");
    }
    /**
     * Stops both timers on the UI thread without changing the panel state. resume restarts
     * rotation.
     */
    public void suspend()
    {
    	LogI("Suspend");
    	activity.runOnUiThread(new Runnable()
    	{

			@Override
			public void run()
			{
				if (isBannerCreated == true)
		    	{
					if (mHandler.hasMessages(0))
			    	{
			    		mHandler.removeMessages(0);
			    	}
					
					if (rHandler.hasMessages(0))
			    	{
			    		rHandler.removeMessages(0);
			    	}
		    	}
			}
    		
    	});
    }

    /**
     * When no banner list is loaded, it requests one again in the background. It then restarts the
     * rolling timer if none is pending and checks for rewards.
     */
    public void resume()
    {
    	LogI("Resume");
    	
    	if (count == 0)
		{
			try
	    	{
	    		ISCONNECTED = 0;
	    		
	    		sendThread = new Thread(new Runnable() 
	        	{
					@Override
					public void run()
					{
						sendToServer(REQUEST);		    	
				    	
				    	imgChange();
					}
	        	});			
				sendThread.start();
	    	}
	    	catch (Exception e)
	    	{
	    		e.printStackTrace();
	    		LogI("requestToServer Failed");
	    		postNoticeCallBack(POST_NOTICE_FAIL_CONNECT_ERROR);
	    	}
			// Posted right after the request thread starts, not after it finishes, so this signal
			// does not mean the list has arrived.
			postNoticeCallBack(POST_NOTICE_SUCCESS_RELOAD);
		}
    	
    	// Started even if the banner is closed. rHandler then ignores the tick and does not
    	// reschedule.
    	if (rHandler.hasMessages(0) == false)
		{
			LogI("Rolling Timer Start");					
			try
	    	{
				rHandler.sendEmptyMessageDelayed(0, rollingDelay * 1000);
	    	}
	    	catch (Exception e)
	    	{
	    		e.printStackTrace();
	    		LogI("Rolling Timer Error");
	    	}
		}
    	
    	requestReward();
    }

    public boolean bannerState()
    {
    	return isBannerVisible;
    }
    
    /**
     * Returns the stored "amount" once and resets it to "0", so a second call returns 0 until
     * requestReward stores a new amount. A missing or non-numeric value gives 0.
     */
    public int getReward()
    {
    	int retGetReward = 0;
    	
    	propertyUtil = new PropertyUtil();
		
		try
    	{
    		retGetReward = Integer.valueOf(propertyUtil.getProperty("amount"));
    	}
    	catch (Exception e)
    	{
    		retGetReward = 0;
    		e.printStackTrace();
    	}
    	
    	propertyUtil.setProperty("amount", "0");
		propertyUtil.storeProperty(null);
    	
    	return retGetReward;
    }
    
    /**
     * On a new thread, polls the reward endpoint while a click reward is pending and its time
     * window is open. It stores the returned amount for getReward, and clears the pending reward
     * when the server answers result 1.
     */
    private synchronized void requestReward()
    {
    	rewardThread = new Thread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                    	boolean  checkBit = false;
                    	String   responseStr = "";
                        int result = 1;
                    	int amount = 0;
                        String message = "";

                    	propertyUtil = new PropertyUtil();
                    	
                    	// A missing "reward" key does not equal "0", so it also goes on to the
                    	// time check.
                    	if (!"0".equalsIgnoreCase(propertyUtil.getProperty("reward")))
                    	{
                    		long rewardTime = 0;
	                    	try
	                    	{
	                    		LogI("propertyUtil.getProperty(rewardTime)" + propertyUtil.getProperty("rewardTime"));

	                    		if (propertyUtil.getProperty("rewardTime") != null)
	                    		{
	                    			rewardTime = Long.valueOf(propertyUtil.getProperty("rewardTime"));
	                    		}
	                        	
	                    	}
	                    	catch (NumberFormatException e)
	                    	{
	                    		e.printStackTrace();
	                    	}
                    		// With a click at time T and the default window, polling continues
                    		// until T + 86400000 ms. A missing or zero rewardTime gives a window
                    		// that ended long ago, so no request is made.
                    		checkBit = ((rewardlimit + rewardTime) >= System.currentTimeMillis());
                    	}
                    	
	                	if (checkBit)
	                	{
	                		String strrewardData = strRewardDataBuilder();
	                		// The test endpoint, or the promo.baseUrl system property with a
	                		// built-in default base, followed by the reward path.
	                		String rewardUrl = isUseTestServer ? "http://dev.promo-server.example/common/promotion/get_reward.c2s" : System.getProperty("promo.baseUrl", "https://promo-server.example") + "/common/promotion/get_reward.c2s";
	                		responseStr = sendToRewardServer(strrewardData, rewardUrl);

		                	try
	        	    		{
		                        // The fixed error strings from sendToRewardServer are not JSON, so
		                        // a failed send ends here with nothing stored.
		                        JSONObject toBeParsed = new JSONObject(responseStr);
		                        result = toBeParsed.getInt("result");
		                        amount = toBeParsed.optInt("amount");
		                        message = toBeParsed.optString("message");
	        	    		}
	        	    		catch (JSONException e)
	        	    		{
	        	    			e.printStackTrace();
		                        LogI("JSONObject Parse Failed" + responseStr);
		                        return;
	        	    		}

		                    LogI("result : " + result + ", amount : " + amount + ", ErrMsg : " + message);

		        			// Written whatever the result is, so an unclaimed earlier amount is
		        			// replaced.
		        			propertyUtil.setProperty("amount", String.valueOf(amount));
		        			propertyUtil.storeProperty(null);

		        			// Result 0 tells the game a reward is ready. Result 1 clears the
		        			// pending reward so later polls stop. Other results keep polling.
		        			switch (result)
		        			{
		        				case 0:
		        					postNoticeCallBack(POST_NOTICE_SUCCESS_REWARD);
		        					break;
		        				case 1:
		        					propertyUtil.setProperty("reward", "0");
		        					propertyUtil.setProperty("rewardTime", "0");
		        					propertyUtil.storeProperty(null);
		            				break;
		        			}
		            	}
                    }
                }
            );

    	rewardThread.start();

    	return;
    }
    
    /**
     * Runs the game callback on the GL thread via queueEvent, so the native side is not called
     * from the UI or worker threads.
     */
    private void postNoticeCallBack(final int callBackType)
    {
    	this.glView.queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				WrapperJinterface.resultPostNotice(callBackType);
			}
		});
    }
    
    /**
     * Marks an automatic open when the list contains an unseen id or a new day began. Each pid and
     * bid is saved as a key equal to its own decimal text, so a repeated id counts as seen. With
     * daily set, a missing date or one that DateUtils.isToday rejects stores the current time and
     * forces an open.
     */
    private synchronized void setISOPENED()
    {
    	propertyUtil = new PropertyUtil();
    	
    	for (int i = 0; i < count; i++)
    	{

    		String savedPid = propertyUtil.getProperty(Integer.toString(banner[i]._pid));
    		
    		if (savedPid == null)
    		{
    			propertyUtil.setProperty(Integer.toString(banner[i]._pid), Integer.toString(banner[i]._pid));
    			ISOPENED = 0;
    		}
    		LogI("setISOPENED savedPid = " + savedPid + ", ISOPENED = " + ISOPENED);
    		
    		String savedBid = propertyUtil.getProperty(Integer.toString(banner[i]._bid));
    		
    		if (savedBid == null)
    		{
    			propertyUtil.setProperty(Integer.toString(banner[i]._bid), Integer.toString(banner[i]._bid));
    			ISOPENED = 0;
    		}
    		LogI("setISOPENED savedBid = " + savedBid + ", ISOPENED = " + ISOPENED);
    	}
    	
    	if (daily != 0)
    	{
    		String savedDate = propertyUtil.getProperty("date");
    		LogI("savedDate : " + savedDate);
    		if (savedDate == null)
    		{
    			propertyUtil.setProperty("date", Long.toString(System.currentTimeMillis()));
    			ISOPENED = 0;
    			LogI("Show New Daily");
    		}
    		else if (!(DateUtils.isToday(Long.parseLong(savedDate))))
    		{
    			propertyUtil.setProperty("date", Long.toString(System.currentTimeMillis()));
    			ISOPENED = 0;
    			LogI("Show New Daily");
    		}
    		else
    		{
    			LogI("Today");
    		}
    	}
    	propertyUtil.storeProperty(null);
    }
    
    /**
     * Cancels the rolling timer, then slides the banner back behind the news button over 300 ms on
     * the UI thread. At the end it swaps the button image and sets the negative padding that keeps
     * the banner hidden.
     */
    private synchronized void animationOut()
    {
    	LogI("animationOut");
    	
    	if(rHandler.hasMessages(0))
    	{
    		rHandler.removeMessages(0);
    	}
    	
    	activity.runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				Animation out = null;
		    	switch (bannerLocation)
		    	{
		    		case LOCATION_TOP:
		    		case LOCATION_BOTTOM:
		    			noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,offsetBottom);	
		    			out = new TranslateAnimation(0,bannerLayoutWidth,0,0);
		    			break;
		    		case LOCATION_TOPLEFT:
		    		case LOCATION_BOTTOMLEFT:
		    			noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,offsetBottom);	
		    			out = new TranslateAnimation(0,-bannerLayoutWidth,0,0);
		    			break;
		    		case LOCATION_CEILINGRIGHT:
		    		case LOCATION_CEILINGCENTER:
		    		case LOCATION_CEILINGLEFT:
		    			noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,offsetBottom);	
		    			out = new TranslateAnimation(0, 0, 0, -bannerLayoutHeight);
		    			break;
		    		case LOCATION_GROUNDRIGHT:
		    		case LOCATION_GROUNDCENTER:
		    		case LOCATION_GROUNDLEFT:
		    			noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,offsetBottom);	
		    			out = new TranslateAnimation(0, 0, 0, bannerLayoutHeight);
		    			break;
		    	}	
		    	out.setDuration(300);
		    	out.setFillBefore(false);
		    	out.setFillAfter(false);
		    	out.setInterpolator(new AccelerateInterpolator());
		    	out.setAnimationListener(new AnimationListener()
		    	{
					@Override
					public void onAnimationStart(Animation animation)
					{
						isAnimation = true;
						LogI("isAnimation = " + isAnimation);
					}
		
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}
		
					@Override
					public void onAnimationEnd(Animation animation)
					{
						newsButton.setImageBitmap(setUpDefaultAdImage(NEWSBUTTON_OUT));
						
						switch (bannerLocation)
						{
							case LOCATION_TOP:
							case LOCATION_BOTTOM:
								noticeBar.setPadding(offsetLeft,offsetTop,-bannerLayoutWidth,offsetBottom);
								break;
							case LOCATION_TOPLEFT:
							case LOCATION_BOTTOMLEFT:
								noticeBar.setPadding(-bannerLayoutWidth,offsetTop,offsetRight,offsetBottom);
								break;
							case LOCATION_CEILINGRIGHT:
							case LOCATION_CEILINGCENTER:
							case LOCATION_CEILINGLEFT:
								noticeBar.setPadding(offsetLeft,-bannerLayoutHeight,offsetRight,offsetBottom);
								break;
							case LOCATION_GROUNDRIGHT:
							case LOCATION_GROUNDCENTER:
							case LOCATION_GROUNDLEFT:
								noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,-bannerLayoutHeight);
								break;
						}
						
						isAnimation = false;
						LogI("isAnimation = " + isAnimation);
					}
		    			
		    	});
		    	noticeBar.startAnimation(out);
			}
    		
    	});
    }
    
    /**
     * Slides the banner out from behind the news button, starts the rolling timer when the slide
     * ends, and reports an OPEN for the current banner on a worker thread.
     */
    private synchronized void animationIn()
	{
    	LogI("animationIn");
    	
    	activity.runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				Animation in = null;
		    	switch (bannerLocation)
		    	{
		    		case LOCATION_TOP:
		    		case LOCATION_BOTTOM:
		    			// The bar first gets the collapsed padding and then a translation of the
		    			// banner width. When the animation starts, the normal padding is restored,
		    			// so the translation alone carries the banner from hidden to its resting
		    			// place.
		    			noticeBar.setPadding(offsetLeft,offsetTop,-bannerLayoutWidth,offsetBottom);
		    			in = new TranslateAnimation(bannerLayoutWidth,0,0,0);
		    			break;
					case LOCATION_TOPLEFT:
					case LOCATION_BOTTOMLEFT:
						noticeBar.setPadding(-bannerLayoutWidth,offsetTop,offsetRight,offsetBottom);
						in = new TranslateAnimation(-bannerLayoutWidth,0,0,0);
						break;
					case LOCATION_CEILINGRIGHT:
					case LOCATION_CEILINGCENTER:
					case LOCATION_CEILINGLEFT:
						noticeBar.setPadding(offsetLeft,-bannerLayoutHeight,offsetRight,offsetBottom);
						in = new TranslateAnimation(0, 0, -bannerLayoutHeight, 0);
						break;
					case LOCATION_GROUNDRIGHT:
					case LOCATION_GROUNDCENTER:
					case LOCATION_GROUNDLEFT:
						noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,-bannerLayoutHeight);
						in = new TranslateAnimation(0, 0, bannerLayoutHeight, 0);
						break;
		    	}	
		    	in.setDuration(300);
		    	in.setFillBefore(false);
		    	in.setFillAfter(false);
		    	in.setInterpolator(new AccelerateInterpolator());
		    	in.setAnimationListener(new AnimationListener()
		    	{
					@Override
					public void onAnimationStart(Animation animation)
					{
						isAnimation = true;
						LogI("isAnimation = " + isAnimation);
						
						switch (bannerLocation)
				    	{
					    	
				    		case LOCATION_TOP:
				    		case LOCATION_BOTTOM:
				    			noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,offsetBottom);
				    			break;
				    		case LOCATION_TOPLEFT:
				    		case LOCATION_BOTTOMLEFT:
				    			noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,offsetBottom);
				    			break;
				    		case LOCATION_CEILINGRIGHT:
				    		case LOCATION_CEILINGCENTER:
				    		case LOCATION_CEILINGLEFT:
				    			noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,offsetBottom);
				    			break;
				    		case LOCATION_GROUNDRIGHT:
				    		case LOCATION_GROUNDCENTER:
				    		case LOCATION_GROUNDLEFT:
				    			noticeBar.setPadding(offsetLeft,offsetTop,offsetRight,offsetBottom);
				    			break;
				    	}	
					}
		
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}
		
					@Override
					public void onAnimationEnd(Animation animation)
					{
						newsButton.setImageBitmap(setUpDefaultAdImage(NEWSBUTTON_IN));
						
						isAnimation = false;
						LogI("isAnimation = " + isAnimation);
						
						LogI("Rolling Timer Start");					
						try
				    	{
							// Rotation begins only after the banner is fully out. rHandler then
							// re-arms itself every rollingDelay seconds, for example 7000 ms by
							// default.
							rHandler.sendEmptyMessageDelayed(0, rollingDelay * 1000);
				    	}
				    	catch (Exception e)
				    	{
				    		e.printStackTrace();
				    		LogI("Rolling Timer Error");
				    	}
					}
		    			
		    	});
		    	noticeBar.startAnimation(in);
			}
    		
    	});
    	
    	// Each open, automatic, clicked or rotated, reports the current pid and bid with an OPEN
    	// request.
    	try
    	{
    		sendThread = new Thread(new Runnable() 
        	{				
				@Override
				public void run()
				{
					int ret = sendToServer(OPEN);
					if (ret == 0)
					{
						LogI("Send To Server Open Success");
					}
					else
					{
						LogI("Send To Server Open Failed");
					}
				}
        	});
    		
			sendThread.start();
			
    	} 
    	catch (Exception e1)
    	{
			LogI("OPEN_VIEW Failed");
			postNoticeCallBack(POST_NOTICE_FAIL_CONNECT_ERROR);
		}
	}
    
    /**
     * Selects the banner at bannerNum, downloads its image for the current deviceState if not
     * cached, and shows it. If the download fails, it returns without advancing, so the same
     * banner is tried again later. Exceptions are logged and swallowed.
     */
    private synchronized void imgChange()
    {    	
    	LogI("imgChange");
    	
    	if (count != 0)
    	{
    		try
	    	{
    			// Wraps an index saved from a longer list, for example a stored 5 after the server
    			// now returns 3 banners.
    			if (bannerNum >= banner.length)
    			{
    				bannerNum = 0;
    			}
	    		pid = banner[bannerNum]._pid;
	    		bid = banner[bannerNum]._bid;
	    		NOTICE_URL = banner[bannerNum]._downurl;
	    		reward = banner[bannerNum]._reward;
	    		
	    		switch (deviceState)
	    		{
	    			case VERTICAL:
	    				if (banner[bannerNum]._bannerImgVer == null)
	    				{
	    					banner[bannerNum]._bannerImgVer = getDataFromUrl(banner[bannerNum]._bannerImgVerUrl);
	    					if (banner[bannerNum]._bannerImgVer == null)
	    					{
	    						return;
	    					}
	    				}
	    				bannerImg = banner[bannerNum]._bannerImgVer;
	    				break;
	    			case HORIZONTAL:
	    				if (banner[bannerNum]._bannerImgHor == null)
	    				{
	    					banner[bannerNum]._bannerImgHor = getDataFromUrl(banner[bannerNum]._bannerImgHorUrl);
	    					if (banner[bannerNum]._bannerImgHor == null)
	    					{
	    						return;
	    					}
	    				}
	    				bannerImg = banner[bannerNum]._bannerImgHor;
	    				break;
	    			case PAD:
	    				if (banner[bannerNum]._bannerImgPad == null)
	    				{
	    					banner[bannerNum]._bannerImgPad = getDataFromUrl(banner[bannerNum]._bannerImgPadUrl);
	    					if (banner[bannerNum]._bannerImgPad == null)
	    					{
	    						return;
	    					}
	    				}
	    				bannerImg = banner[bannerNum]._bannerImgPad;
	    				break;
	    		}
	    		
	    		if (isBannerCreated)
	    		{
	    			activity.runOnUiThread(new Runnable()
	    	    	{
						@Override
						public void run()
						{
							// Reads the static bannerImg when the runnable runs, so a newer image
							// set before then is the one shown.
							noticeBanner.setImageBitmap(bannerImg);
						}
	    	    	}); 
	    			// Advances cyclically: with 3 banners, index 2 becomes 3, which is not below
	    			// 3, so it wraps to 0. The new index is saved on a separate thread.
	    			bannerNum = (++bannerNum < count) ? bannerNum : 0;
	    			
	    			propertiesThread = new Thread(new Runnable() 
			    	{
						@Override
						public void run() 
						{
							saveBannerState();
						}
			    	});
					propertiesThread.start();
					LogI("bannerNum : " + bannerNum);
	    		}	
	    	}
	    	catch (Exception e)
	    	{
	    		e.printStackTrace();
	    		LogI("imgChange Failed");
	    	}
    	}	
    }
    
    /**
     * Decodes a bundled image from common/NoticeImage and returns null if decoding fails. Setting
     * the density to DENSITY_DEFAULT makes the bitmap count as baseline-density pixels.
     */
    private static Bitmap setUpDefaultAdImage(final String fileName)
	{
		Bitmap bitmap = null;
        AssetManager assetManager = activity.getAssets();
        InputStream imgStream = null;
        
        try
        {
			imgStream = assetManager.open("common/NoticeImage/" + fileName);
		}
        catch (IOException e)
		{
			e.printStackTrace();
		}

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            bitmap = BitmapFactory.decodeStream(imgStream, null, options);
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        }
        catch (Exception e)
        {
            bitmap = null;
        }
        
        try
        {
			imgStream.close();
		}
        catch (IOException e)
        {
			e.printStackTrace();
		}
        
        return bitmap;  
    }
    
    /**
     * POSTs a JSON body with a SHA-1 hex digest of that body in the C2S_DATA_VERIFY header, using
     * 10 s timeouts. For ACTION and OPEN it returns 0 on an "OK" reply and nonzero otherwise.
     * REQUEST never sets ret, so it returns 1, and callers use initialResult to learn its outcome.
     * With no active connected network it fails at once with a connect-error callback.
     */
    private synchronized int sendToServer(int sendType) 
    {
    	// if return 0 : message send success
    	// else		  : message send Failed
        int ret = 1;
        String verifyString = "";
        String responseStr = "";
        String URL = "";
        JSONObject jsonObject = new JSONObject();
        
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();        
        if(netInfo == null)
        {
        	initialResult = false;
        	postNoticeCallBack(POST_NOTICE_FAIL_CONNECT_ERROR);
        	return ret;
        }
        else if (!netInfo.isConnected())
        {
        	initialResult = false;
        	postNoticeCallBack(POST_NOTICE_FAIL_CONNECT_ERROR);
        	return ret;
        }
        else
        {
        	LogI("Network Active");
        }
        
        // An earlier REQUEST is treated as enough. ACTION and OPEN are sent every time.
        if (ISCONNECTED == 1 && sendType == REQUEST)
        {
        	// request already sent
        }
        else
        {
        	ISCONNECTED = 1;
        	
        	switch (sendType)
    		{
    			case REQUEST:
    				try
    				{
    					if (isUseTestServer)
    					{
    						URL = "http://dev.promo-server.example/common/promotion/request.c2s";
    						jsonObject.put("appid", TestAppID);
    					}
    					else
    					{
    						URL = System.getProperty("promo.baseUrl", "https://promo-server.example") + "/common/promotion/request.c2s";
    						jsonObject.put("appid", activity.getPackageName());
    					}
    					jsonObject.put("udid", GetUDID());
    					// Sent as a fixed protocol number in every list request.
    					jsonObject.put("ver", 4);
    					verifyString = jsonObject.toString();
    					LogI("verifyString : " + verifyString);
    				}
    				catch (Exception e)
    				{
    					e.printStackTrace();
    					LogI("create json data Failed");
    					return ret;
    				}
    				break;
    			case ACTION:
    				try
    				{
    					if (isUseTestServer)
    					{
    						URL = "http://dev.promo-server.example/common/promotion/action.c2s";
    						jsonObject.put("appid", TestAppID);
    					}
    					else
    					{
    						URL = System.getProperty("promo.baseUrl", "https://promo-server.example") + "/common/promotion/action.c2s";
    						jsonObject.put("appid", activity.getPackageName());
    					}
    					jsonObject.put("udid", GetUDID());
    					jsonObject.put("pid", pid);
    					jsonObject.put("bid", bid);
    					// Tells the server whether the click came while ISOPENED was 0 or 1.
    					jsonObject.put("type", ISOPENED);
    					verifyString = jsonObject.toString();
    					LogI("verifyString : " + verifyString);
    				}
    				catch (Exception e)
    				{
    					e.printStackTrace();
    					LogI("create json data Failed");
    					return ret;
    				}
    				break;
    			case OPEN:
    				try
    				{
    					if (isUseTestServer)
    					{
    						URL = "http://dev.promo-server.example/common/promotion/open.c2s";
    						jsonObject.put("appid", TestAppID);
    					}
    					else
    					{
    						URL = System.getProperty("promo.baseUrl", "https://promo-server.example") + "/common/promotion/open.c2s";
    						jsonObject.put("appid", activity.getPackageName());
    					}
    					jsonObject.put("udid", GetUDID());
    					jsonObject.put("pid", pid);
    					jsonObject.put("bid", bid);
    					verifyString = jsonObject.toString();
    					LogI("verifyString : " + verifyString);
    				}
    				catch (Exception e)
    				{
    					e.printStackTrace();
    					LogI("create json data Failed");
    					return ret;
    				}
    				break;
    		}
        	
			// SHA-1 gives 20 bytes, so the header value is 40 lowercase hex characters.
			String verifyResultStr = getHashHex(verifyString.getBytes(), "SHA-1");
	
			try
			{
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				StringEntity entity = new StringEntity(verifyString , HTTP.UTF_8);
				
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpPost httpPost = new HttpPost(URL);
				httpPost.setHeader("Content-type", "text/html");
				
				httpPost.addHeader("C2S_DATA_VERIFY", verifyResultStr);
				LogI("verifyResultStr : " + verifyResultStr);
				
				httpPost.setEntity(entity);
				HttpResponse response = null;
				response = client.execute(httpPost);
				HttpEntity responseEntity = response.getEntity();
				responseStr = EntityUtils.toString(responseEntity);				
				
				switch (sendType)
	    		{
	    			case REQUEST:
	    				JSONObject toBeParsed;
	                    toBeParsed = new JSONObject(responseStr);
	                    
	                    count = toBeParsed.getInt("count");
	                    // More than 10 entries are cut to the first 10 priorities.
	                    if (count > 10)
	                    {
	                    	count = 10;
	                    }
	                    
	                    LogI("count : " + count);
	                    
	                    delay = toBeParsed.getInt("delay");
	                    LogI("delay : " + delay);
	                    
	                    daily = toBeParsed.optInt("daily");
	                    LogI("daily : " + daily);
	                    
	                	// reward_limit is in seconds. A missing key gives 0, which closes the
	                	// reward window.
	                	rewardlimit = toBeParsed.optLong("reward_limit") * 1000;
	                	LogI("rewardlimit : " + rewardlimit);
	                	
	                	JSONArray jArray = toBeParsed.getJSONArray("banner");
	                	LogI("jArray : " + jArray);
	                    
	                	try
	        	    	{
		    	    		int j = 0;
		    	    		
		    	    		banner = new Banner[count];
		    				// Slot i takes the entry whose priority is i + 1, scanning from the
		    				// start each time. Priorities [2, 1] put the second entry in slot 0
		    				// and the first in slot 1. Only the image for the current deviceState
		    				// is downloaded here; the others load later in imgChange.
		    				for (int i = 0; i < count; i++)
		    				{
		    					// find the entry whose priority matches this slot
		    					while (i + 1 != jArray.getJSONObject(j).getInt("priority"))
		    					{
		    						j++;
		    					}
		    					
		    					banner[i] = new Banner();
		    					banner[i]._pid = jArray.getJSONObject(j).getInt("pid");
		    					banner[i]._bid = jArray.getJSONObject(j).getInt("bid");
		    					banner[i]._bannerImgVerUrl = jArray.getJSONObject(j).getString("imageurl_ver");
		    					banner[i]._bannerImgHorUrl = jArray.getJSONObject(j).getString("imageurl_hor");
		    					banner[i]._bannerImgPadUrl = jArray.getJSONObject(j).getString("imageurl_pad");
		    					banner[i]._priority = jArray.getJSONObject(j).getInt("priority");
		    					banner[i]._reward = jArray.getJSONObject(j).optInt("reward");
		    					
		    					switch (deviceState)
		    					{
		    						case VERTICAL:
		    							banner[i]._bannerImgVer = getDataFromUrl(jArray.getJSONObject(j).getString("imageurl_ver"));
		    							break;
		    						case HORIZONTAL:
		    							banner[i]._bannerImgHor = getDataFromUrl(jArray.getJSONObject(j).getString("imageurl_hor"));
		    							break;
		    						case PAD:
		    							banner[i]._bannerImgPad = getDataFromUrl(jArray.getJSONObject(j).getString("imageurl_pad"));
		    							break;
		    					}
		    					
		    					banner[i]._downurl = jArray.getJSONObject(j).optString("downurl");
		    					
		    					LogI("banner[" + i + "]._pid = " + banner[i]._pid);
		    		    		LogI("banner[" + i + "]._bid = " + banner[i]._bid);
		    		    		LogI("banner[" + i + "]._bannerImgVer= " + banner[i]._bannerImgVerUrl);
		    		    		LogI("banner[" + i + "]._bannerImgHor= " + banner[i]._bannerImgHorUrl);
		    		    		LogI("banner[" + i + "]._bannerImgPad= " + banner[i]._bannerImgPadUrl);
		    		    		LogI("banner[" + i + "]._downurl = " + banner[i]._downurl);
		    		    		LogI("banner[" + i + "]._priority = " + banner[i]._priority);
		    		    		LogI("banner[" + i + "]._reward = " + banner[i]._reward);
		    					j = 0;
		    				}
		    				
		    				// Runs only after the whole list parsed, so seen-id tracking uses the
		    				// new banners.
		    				setISOPENED();
	        	    	}
	        	    	catch (Exception e)
	        	    	{
	        	    		e.printStackTrace();
	        	    		LogI("REQUEST To Server Failed");
	        	    		// A broken list leaves no banners and a false initialResult.
	        	    		// Rethrowing skips the success flag below and reaches the outer catch,
	        	    		// which sends the back-office failure callback.
	        	    		banner = null;
	        	    		count = 0;
	        	    		initialResult = false;
	        	    		throw e;
	        	    	}
	    				
	    				break;
	    			case ACTION:
	    			case OPEN:
	    				
	    				// Replies are matched by prefix: "OK" gives 0, "FAIL|1" gives 1, "FAIL|2"
	    				// or "FAIL|3" gives 2, and anything else gives 3. Every non-OK reply also
	    				// posts the HTTP error callback.
	    				if (responseStr.substring(0, 2).equals("OK"))
	    				{
	    					ret = 0;
	    					LogI("Send Action OK : " + responseStr);
	    				}
	    				else if (responseStr.substring(0, 6).equals("FAIL|1"))
	    				{
	    					ret = 1;
	    					LogI("Send Action Failed 1 : " + responseStr);
	    					postNoticeCallBack(POST_NOTICE_FAIL_HTTP_ERROR);
	    				}
	    				else if (responseStr.substring(0, 6).equals("FAIL|2") || responseStr.substring(0, 6).equals("FAIL|3"))
	    				{
	    					ret = 2;
	    					LogI("Send Action Failed 2 : " + responseStr);
	    					postNoticeCallBack(POST_NOTICE_FAIL_HTTP_ERROR);
	    				}
	    				else
	    				{
	    					ret = 3;
	    					postNoticeCallBack(POST_NOTICE_FAIL_HTTP_ERROR);
	    				}
	    				break;
	    		}
				
				// Reached after any completed exchange, including ACTION or OPEN replies that
				// reported failure.
				initialResult = true;
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				if (sendType == REQUEST)
				{
					LogI("REQUEST To Server Failed");
				}
				else if (sendType == ACTION)
				{
					LogI("ACTION To Server Failed");
				}
				else
				{
					LogI("Send To Server Failed");
				}
				
				postNoticeCallBack(POST_NOTICE_FAIL_BACKOFFICE);
			}
			
			LogI("responseStr : " + responseStr);
			LogI("requestToServer ret : " + ret);
        }

		return ret;
    }
    
    /**
     * Returns the digest of the data, or null if the algorithm cannot be loaded.
     */
    private static byte[] getHash(byte[] data, String algorithm) 
    {
        byte[] ret = null;
        try
        {
            MessageDigest verify = MessageDigest.getInstance(algorithm);
            verify.update(data);
            ret = verify.digest();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Formats each digest byte as two lowercase hex digits. A negative byte such as -1 prints as
     * "ff" because Formatter treats a Byte as unsigned for hex.
     */
    private static String getHashHex(byte[] data, String algorithm)
    {
        String ret = "";
        byte[] hash = getHash(data, algorithm);
        
        for (int i = 0; i < hash.length; i++) 
        {
            ret += String.format("%02x", hash[i]);
        }
        return ret;
    }
    
    private static Object GetUDID()
    {
        String UDID = null;
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        
        if (true)
        {
            if (UDID == null)
            {
                UDID = "";
            }

            if (UDID == "")
            {
                if (UDID.equals("NULLERROR") == false)
                {
                }
            }
        }
        
        // Whatever comes before this point, the device id from TelephonyManager is what is
        // returned, or "NULLERROR" when it is null.
        UDID = telephonyManager.getDeviceId();
        if (UDID == null)
        {
        	UDID = "NULLERROR";
        }
        return UDID;
    }
    
    /**
     * An ImageView that stretches its bitmap to its bounds and handles its own clicks. The same
     * class serves as the news button, the close button and the banner image. onClick tells them
     * apart by comparing against the fields that hold them.
     */
    class NoticeView extends ImageView implements View.OnClickListener
    {
    	public NoticeView(Context context, final String imgName)
    	{
    		super(context);
    		super.setScaleType(ScaleType.FIT_XY);
    		super.setImageBitmap(setUpDefaultAdImage(imgName));
    		this.setOnClickListener(this);
    	}
    	
    	public NoticeView(Context context, Bitmap img)
    	{
    		super(context);
    		super.setScaleType(ScaleType.FIT_XY);
    		super.setImageBitmap(img);
    		this.setOnClickListener(this);
    	}

		@Override
		public void onClick(View v)
		{
			// Clicks during a slide are ignored so the panel's padding and flags stay consistent.
			if (isAnimation == false)
			{
				if (v == newsButton || v == closeButton)
		        {
					// The news and close buttons both toggle the panel. Closing saves the state
					// and slides back. Opening first advances to the next image, then slides out
					// and reports an OPEN.
					if (isBannerVisible)
		        	{
						isBannerVisible = false;
						
						propertiesThread = new Thread(new Runnable() 
				    	{
							@Override
							public void run() 
							{
								saveBannerState();
							}
				    	});
						propertiesThread.start();
						
						animationOut();
		        	}
					else
		        	{
						isBannerVisible = true;
						
						imgChange();
						
						animationIn();
					}
		        }
				else if (v == noticeBanner)
				{
					activity.runOnUiThread(new Runnable()
			    	{
						@Override
						public void run()
						{
							try
							{
								sendThread = new Thread(new Runnable() 
					        	{
									@Override
									public void run()
									{
										// A successful ACTION report posts the action callback. If
										// the banner carries a reward, the value and the click
										// time are saved, which opens the requestReward polling
										// window.
										int ret = sendToServer(ACTION);
										if (ret == 0)
											{
												LogI("Send To Server Action Success");
												postNoticeCallBack(POST_NOTICE_SUCCESS_ACTION);
												
												// Event mode Reward Point
												if (reward != 0)
												{
													propertyUtil = new PropertyUtil();
													propertyUtil.setProperty("reward", String.valueOf(reward));
													propertyUtil.setProperty("rewardTime", String.valueOf(System.currentTimeMillis()));
													propertyUtil.storeProperty(null);
												}
											}
										else
										{
											LogI("Send To Server Action Failed");
											postNoticeCallBack(POST_NOTICE_FAIL_ACTION_SEND);
										}
									}
					        	});
								sendThread.start();

								if (!NOTICE_URL.equals(""))
								{
									String noticeScheme = Uri.parse(NOTICE_URL).getScheme();
									if (!"http".equalsIgnoreCase(noticeScheme) && !"https".equalsIgnoreCase(noticeScheme))
									{
										NOTICE_URL = "http://" + NOTICE_URL;
									}
									Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(NOTICE_URL));
									activity.startActivity(marketIntent);
								}
							}
							catch (Exception e)
							{
								LogI("ACTION_VIEW Failed");
								postNoticeCallBack(POST_NOTICE_FAIL_CONNECT_ERROR);
							}
						}
			    	});
				}
			}			
		}
    }
    
    /**
     * Wraps a Properties file named config.properties in the app's files directory. The
     * constructor loads the file, creating it if absent, and storeProperty rewrites it from this
     * instance's in-memory copy. Two instances loaded at different times each hold their own copy.
     */
    static class PropertyUtil
    {
    	private final String   PROPERTIY_FILE = "/config.properties";
    	
    	private static InputStream is = null;
    	private File    m_profile = null;
    	private FileInputStream m_fis = null;
    	private Properties m_pros = null;
    	
    	private static PropertyUtil m_propertyUtil;
    	
    	public static synchronized PropertyUtil getInstance()
    	{
    		if( m_propertyUtil == null )
    			m_propertyUtil = new PropertyUtil();
    		
    		return m_propertyUtil;
    	}
    	
    	
    	private PropertyUtil()
    	{
    		m_profile = new File(activity.getFilesDir().getPath() + PROPERTIY_FILE);
    		
    		LogI("m_profile Path : " + activity.getFilesDir().getPath() + PROPERTIY_FILE);
    	
    		m_pros = new Properties();
    		
    		try
    		{
    			// Creates the files directory and an empty file first, so a first run loads an
    			// empty set instead of failing.
    			if( ! m_profile.getParentFile().exists() )
    				m_profile.getParentFile().mkdir();

    			if( ! m_profile.exists() )
    				m_profile.createNewFile();

    			m_fis = new FileInputStream(m_profile);
    			m_pros.load(m_fis);
    		}
    		catch (Exception e)
			{
    			e.printStackTrace();
				LogI("Property File Load Failed -> " + e.getMessage() );
			}
			finally
			{
				if (m_fis != null)
				{
					try
					{
						m_fis.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					
					m_fis = null;
				}
				
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					
					is = null;
				}
			}
    	}
    	
    	public String getProperty(String key)
    	{
    		return m_pros.getProperty(key);
    	}
    	
    	public void setProperty(String key, String value)
    	{
    		m_pros.setProperty(key, value);
    	}
    	
    	public void clearProperty()
    	{
    		m_pros.clear();
    	}
    	
    	/**
    	 * Replaces the whole file with this instance's entries. The comment argument is written as
    	 * a header line, and null writes none. A failed write is only logged.
    	 */
    	public void storeProperty(String comment)
    	{
    		FileOutputStream fos = null;
    		try
    		{
    			fos = new FileOutputStream(m_profile);
    			m_pros.store(fos, comment);
    		}
    		catch( Exception e )
    		{
    			e.printStackTrace();
    			LogI("Property File Save Failed -> " + e.getMessage() );
    		}
    		finally
    		{
    			if (fos != null)
    			{
    				try
    				{
    					fos.close();
    				}
    				catch (IOException e)
    				{
    					e.printStackTrace();
    				}
    			}
    		}
    	}
    	
    	public void deleteFile()
    	{
    		m_profile.delete();
    	}
    }
    
    /**
     * One server banner entry. The three Bitmaps start null and are filled only for the variant
     * matching deviceState, at load time or lazily in imgChange.
     */
    class Banner
    {
    	int _pid = 0;
    	int _bid = 0;
    	Bitmap _bannerImgVer = null;
    	Bitmap _bannerImgHor = null;
    	Bitmap _bannerImgPad = null;
    	String _bannerImgVerUrl = "";
    	String _bannerImgHorUrl = "";
    	String _bannerImgPadUrl = "";
    	String _downurl = "";
    	int _priority = 0;
    	int _reward = 0;
    }	
    /**
     * Downloads and decodes an image over a plain HttpURLConnection with default settings. Any
     * malformed URL, I/O or decode failure returns null. The stream and connection are closed in
     * finally either way.
     */
    private static Bitmap getDataFromUrl(String url)
    {
    	Bitmap bitmap = null;
    	
    	if (url.equals(null))
	    {
        	url = "";
        }
    	else
    	{
    		InputStream is = null;
    		URL targeturl = null;
    		HttpURLConnection connection = null;
    		
    		try
            {
        		targeturl = new URL(url);
        		connection = (HttpURLConnection)targeturl.openConnection();
        		is = connection.getInputStream();
	        
        		try
        		{
        			BitmapFactory.Options options = new BitmapFactory.Options();
        			options.inSampleSize = 1;
        			bitmap = BitmapFactory.decodeStream(is, null, options);
        			bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        		}
        		catch (Exception e)
        		{
        			bitmap = null;
        		}
            }
    		catch (MalformedURLException e)
    		{
    			bitmap = null;
    		}
    		catch (IOException e)
    		{
    			bitmap = null;
    		}
	        finally
	        {
	        	try
	            {
	            	if (is != null)
	            	{
	            		is.close();
	            	}	
	        	}
	            catch (Exception e)
	            {
	            }
	            
	            if (connection != null)
	            {
	            	connection.disconnect();
	            }
	        }
    	}	        
    	return bitmap;
    }
    
    /**
     * Builds the reward request body with the app id and device id. It also records the body under
     * "logData" in the shared propertyUtil and writes the file.
     */
    private String strRewardDataBuilder()
    {
        String result = "";

        JSONObject jsonObjectPostData = new JSONObject();
        try
        {
        	jsonObjectPostData.put("appid", (isUseTestServer ? this.TestAppID : activity.getPackageName()));
        	jsonObjectPostData.put("udid", GetUDID());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		propertyUtil.setProperty("logData", jsonObjectPostData.toString());
		propertyUtil.storeProperty(null);

		result = jsonObjectPostData.toString();
        LogI("jsonObjectPostData : " + jsonObjectPostData.toString());
        return result;
    }
    
    /**
     * POSTs the body with 10 s timeouts and returns the response text. It returns a fixed message
     * when there is no entity or any exception occurs, and requestReward fails to parse those
     * messages as JSON.
     */
    private String sendToRewardServer(String strPostData, String postUrl)
    {
        String responseStr = "";

        try
        {
    		HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

    		HttpClient	client = new DefaultHttpClient(httpParameters);
    	    HttpPost	httpPost = new HttpPost(postUrl);
    	    HttpResponse response = null;
    	    HttpEntity   responseEntity;

	        StringEntity entity = new StringEntity(strPostData , HTTP.UTF_8);
    		httpPost.setHeader("Content-type", "text/html");

    		httpPost.setEntity(entity);
    		response = client.execute(httpPost);
    		responseEntity = response.getEntity();

    		if( responseEntity != null )
    		{
    			responseStr = EntityUtils.toString(responseEntity);
    			LogI("sendToPost RESPONSE : " + responseStr);
    	    }
    	    else
    	    {
    	    	responseStr = "Wrong Return Value";
    	    }
		}
		catch( Exception e )
		{
			e.printStackTrace();
			responseStr = "Send to Server Failed";
		}

        return responseStr;
    }
    
    private static void LogI(String msg)
    { 
	    if (LOG)
	    {
	    	Log.i( LOG_TAG, msg );
	    }
    }
    
    /**
     * Hide timer. When it fires while the banner is open and idle, it saves the closed state and
     * slides the banner back. Handler() binds to the Looper of the thread that builds this Notice,
     * so Notice must be constructed on a Looper thread such as the UI thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage (Message msg)
        {
            if (isBannerVisible == true && isAnimation == false)
            {
            	isBannerVisible = false;
            	
            	propertiesThread = new Thread(new Runnable() 
		    	{
					@Override
					public void run() 
					{
						saveBannerState();
					}
		    	});
				propertiesThread.start();
            	animationOut();	
            	LogI("Show Timer End");
            }
        }
    };
    
    /**
     * Rolling timer. Each tick while open and idle switches to the next image and reports an OPEN
     * on a worker thread, then schedules the next tick. A tick that finds the banner closed or
     * animating ends the cycle until animationIn or resume starts it again.
     */
    private Handler rHandler = new Handler()
    {
        @Override
        public void handleMessage (Message msg)
        {
            if (isBannerVisible == true && isAnimation == false)
            {
            	sendThread = new Thread(new Runnable() 
	        	{
					@Override
					public void run()
					{
						imgChange();
						int ret = sendToServer(OPEN);
						if (ret == 0)
						{
							LogI("Send To Server Open Success");
						}
						else
						{
							LogI("Send To Server Open Failed");
						}
					}
	        	});
	    		
				sendThread.start();
            	LogI("Rolling Timer End");
            	
            	rHandler.sendEmptyMessageDelayed(0, rollingDelay * 1000);
            }
        }
    };
}
