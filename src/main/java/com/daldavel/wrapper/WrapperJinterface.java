/*
 * Holds the Android-side state the native engine reads and passes calls between the two sides. One
 * shared instance keeps the activity, GL view and renderer given to the three-argument initialize,
 * plus the screen sizes and a text-strip pixel buffer. setDisplay measures the display and fits
 * the 320x480 source into it, and the static getters hand back those sizes, the Wi-Fi state and
 * the MAC address. The three-argument initialize must run before setDisplay, the Wi-Fi and MAC
 * lookups, or any callNative method, because each of them dereferences the stored activity or
 * view.
 */
package com.daldavel.wrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.daldavel.hub.internal.CSHubInternal;

// Bridge between the Java shell and the native engine.
public class WrapperJinterface
{
	/**
	 * Built eagerly, so getInstance returns this one object and every caller shares its instance
	 * fields.
	 */
	private static WrapperJinterface wrapperJinterface = new WrapperJinterface();

	public static boolean IsShowInputControls = false;
	public static String userInputString = "";
	public static String userInputStringOrigin = "";

	private static WrapperActivity activity = null;
	private static GLSurfaceView wrapperView = null;
	private static WrapperRenderer wrapperRenderer = null;

	/**
	 * These stay zero until setDisplay runs, so every size getter returns 0 before that call.
	 */
	private static int RealScreenWidth = 0;
	private static int RealScreenHeight = 0;
	private static int ScreenWidth = 0;
	private static int ScreenHeight = 0;
	private static int OriginSourceWidth = 320;
	private static int OriginSourceHeight = 480;
	private static boolean TexStoreEnable = true;

	// Text the engine has Android draw: textViewHeight pixels high, plus one more line if the engine asks for it.
	private int textViewHeight = 0;
	private int textViewAdditionalLineHeight = 0;
	private boolean isTextViewAdditionalLine = false;
	private TextView textView = null;
	private int[] pixel = null;

	public static WrapperJinterface getInstance()
	{
		return wrapperJinterface;
	}

	public void initialize(WrapperActivity _activity, GLSurfaceView _wrapperView, WrapperRenderer _wrapperRenderer)
	{
		activity = _activity;
		wrapperView = _wrapperView;
		wrapperRenderer = _wrapperRenderer;
	}

	// Engine start (GL thread): no text input is pending.
	public void initialize()
	{
		IsShowInputControls = false;
		userInputString = "";
		userInputStringOrigin = "";
	}

	public void setDisplay()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		RealScreenWidth = displayMetrics.widthPixels;
		RealScreenHeight = displayMetrics.heightPixels;
		// the source size scaled to fit the screen, keeping its aspect; the rest of the screen is the skins'
		ScreenWidth = Math.min(RealScreenWidth, RealScreenHeight * OriginSourceWidth / OriginSourceHeight);
		// With a 720x1280 display, width is min(720, 1280*320/480 = 853) = 720 and height is
		// min(1280, 720*480/320 = 1080) = 1080. The multiplication comes before the integer
		// division, so only the final fraction is lost.
		ScreenHeight = Math.min(RealScreenHeight, RealScreenWidth * OriginSourceHeight / OriginSourceWidth);
	}

	/**
	 * This only stores the values, and it must come before setTextViewAdditionalLine, initTextView
	 * and setPixel, which read them.
	 */
	public void setTextViewHeight(int _textViewHeight, int _textViewAdditionalLineHeight, boolean _isTextViewAdditionalLine)
	{
		textViewHeight = _textViewHeight;
		textViewAdditionalLineHeight = _textViewAdditionalLineHeight;
		isTextViewAdditionalLine = _isTextViewAdditionalLine;
	}

	/**
	 * Each call adds the extra line while the flag is set, so with 30 and a 15-pixel line the
	 * height goes to 45, then 60.
	 */
	public void setTextViewAdditionalLine()
	{
		if (isTextViewAdditionalLine)
			textViewHeight += textViewAdditionalLineHeight;
	}

	public void initTextView(WrapperActivity _activity)
	{
		textView = new TextView(_activity);
		textView.setHeight(textViewHeight);
	}

	/**
	 * Each int holds one pixel of a strip as wide as the whole display, e.g. 720 x 45 = 32400. The
	 * array is empty if setDisplay has not run or the height is 0.
	 */
	public void setPixel()
	{
		pixel = new int[RealScreenWidth * textViewHeight];
	}

	/**
	 * Returns the stored array itself rather than a copy, and gives null until setPixel runs.
	 */
	public int[] getPixel()
	{
		return pixel;
	}

	/**
	 * Each callNative method passes its call to queueEvent, so the native function runs later on
	 * the GL render thread rather than on the caller's thread.
	 */
	public void callNativeDownloadProcess()
	{
		wrapperView.queueEvent(new Runnable() {
			public void run() {
				nativeDownloadProcess();
			}
		});
	}

	public void callNativeForceStopDownload()
	{
		wrapperView.queueEvent(new Runnable() {
			public void run() {
				nativeForceStopDownload();
			}
		});
	}

	public void callNativeDefaultUserInput()
	{
		wrapperView.queueEvent(new Runnable() {
			public void run() {
				nativeDefaultUserInput();
			}
		});
	}

	public void callNativeUserInput(final int callback, final int index, final int state)
	{
		wrapperView.queueEvent(new Runnable() {
			public void run() {
				nativeUserInput(callback, index, state);
			}
		});
	}

	/**
	 * Returns 1 only when a Wi-Fi network exists and is connected; a null from getNetworkInfo
	 * gives 0.
	 */
	public static int GetActiveWifi()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (wifi != null && wifi.isConnected()) ? 1 : 0;
	}

	public static int GetRealScreenWidth()
	{
		return RealScreenWidth;
	}

	public static int GetRealScreenHeight()
	{
		return RealScreenHeight;
	}

	public static int GetScreenWidth()
	{
		return ScreenWidth;
	}

	public static int GetScreenHeight()
	{
		return ScreenHeight;
	}

	public static int GetOriginSourceWidth()
	{
		return OriginSourceWidth;
	}

	public static int GetOriginSourceHeight()
	{
		return OriginSourceHeight;
	}

	public static boolean GetTexStoreEnable()
	{
		return TexStoreEnable;
	}

	// The device id the hub logs in with.
	public static Object GetUDID()
	{
		return CSHubInternal.getInstance().getUDID();
	}

	public static String getMacAddressEx()
	{
		// A null manager, connection info or address each yields an empty string.
		WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = (wifiManager == null) ? null : wifiManager.getConnectionInfo();
		if (wifiInfo == null || wifiInfo.getMacAddress() == null)
			return "";
		return wifiInfo.getMacAddress();
	}

	/**
	 * These are implemented in the native library; the four private ones are reached through the
	 * callNative wrappers.
	 */
	public static native void resultPostNotice(int callBackType);
	private static native void nativeDownloadProcess();
	private static native void nativeForceStopDownload();
	private static native void nativeDefaultUserInput();
	private static native void nativeUserInput(int callback, int index, int state);
}
