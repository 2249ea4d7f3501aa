/*
 * Holds the hub's process-wide state as one singleton: initialize builds it from the host Activity
 * and settings, and getInstance returns it until uninitialize clears it. The instance owns the
 * logged-in user, the delegate told about login and logout, a Rosemary object built from settings,
 * and a Handler on a looper thread started by the constructor. Static helpers report device and
 * platform strings, write logs only in debug mode, and check the host manifest for the required
 * activities and permission. A device ID is built lazily from the Android ID, then the telephony
 * device ID, then a hash of the Wi-Fi MAC.
 */
package com.daldavel.hub.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.daldavel.hub.activity.ActivityFriends;
import com.daldavel.hub.api.CSHubDelegate;
import com.daldavel.hub.api.CSHubSettings;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.rosemary.Rosemary;
import com.daldavel.hub.util.Util;

import java.io.File;

public class CSHubInternal {

	private static final String TAG = "CSHubInternal";

	private static CSHubInternal instance = null;

	/**
	 * Only the first call builds the instance and returns true; later calls return false and
	 * ignore their arguments until uninitialize runs. The delegate is set after the constructor
	 * returns, so the constructor cannot use it.
	 */
	public static boolean initialize(Activity activity,	CSHubSettings settings, CSHubDelegate delegate) {

		if (instance == null) {
			instance = new CSHubInternal(activity, settings);
			instance.delegate = delegate;
			return true;
		} else {
			return false;
		}
	}

	public static void uninitialize() {
		instance = null;
	}

	public static synchronized CSHubInternal getInstance() {
		return instance;
	}

	public static String getDevice(Context context) {

		return getDeviceModel();

	}

	private static String getDeviceModel() {

		return Build.MODEL;

	}

	public static String getPlatform(Context context) {

		return "Android OS " + getOsVersion();

	}

	private static String getOsVersion() {

		return Build.VERSION.RELEASE;

	}

	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	private static String getDisplayInfo(Context context) {
		DisplayMetrics displayMetrics = Util.getDisplayMetrics(context);
		// For example, a 480 by 800 screen with density 1.5 gives "480x800 (1.500000 dpi)", since
		// %f prints six decimals.
		return String.format("%dx%d (%f dpi)", displayMetrics.widthPixels,
				displayMetrics.heightPixels, displayMetrics.density);
	}

	public static void log(String tag, String message) {
		// A null message is written as "(null)".
		if (CSHubSettings.isDebugMode() == true) {

			Log.v(tag, message == null ? "(null)" : message);

		}
	}

	/*
	 * Check your Manifest
	 * 
	 * 1) Activity
	 * 
	 * 2) Permission
	 */
	public static boolean validateManifest(Context context) {

		PackageInfo packageInfo;

		try {
			PackageManager packageManager = context.getPackageManager();
			// GET_ACTIVITIES fills packageInfo.activities for the scan below; an unknown package
			// name goes to the catch block, which logs and returns false.
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);

			String activityClassNames[] = {
					"com.daldavel.hub.activity.TabController",
					"com.daldavel.hub.activity.ActivityGroupHome",
					"com.daldavel.hub.activity.ActivityHome",
					"com.daldavel.hub.activity.ActivityJoin",
					"com.daldavel.hub.activity.ActivityJoinAdditional",
					"com.daldavel.hub.activity.ActivityLogin",
					"com.daldavel.hub.activity.ActivityMyInfo",
					"com.daldavel.hub.activity.ActivityAccountEditEmail",
					"com.daldavel.hub.activity.ActivityAccountEditPhone",
					"com.daldavel.hub.activity.ActivityAccountEditRegion",
					"com.daldavel.hub.activity.ActivityAccountEditPassword",
					"com.daldavel.hub.activity.ActivityAccountEditBirthday",
					"com.daldavel.hub.activity.ActivityAccountEditGender",
					"com.daldavel.hub.activity.ActivityGroupGames",
					"com.daldavel.hub.activity.ActivityGames",
					"com.daldavel.hub.activity.ActivityGamesDesc", };

			// Each listed activity must be declared and must list orientation in its
			// configChanges; the first one that fails ends the check with false. The reasons go
			// through log, so they appear only in debug mode.
			for (String activityClassName : activityClassNames) {
				boolean activityExists = false;
				// Check whether the activity exists in the manifest.
				for (ActivityInfo activityInfo : packageInfo.activities) {
					if (activityInfo.name.equals(activityClassName)) {
						activityExists = true;

						// The label is only logged and does not affect the result.
						String label = activityInfo.loadLabel(packageManager).toString();
						if (label != null) {
							log("mj", "Label : " + label);
						}
						// The activity exists, lets make sure it handles orientation changes itself.
						final int orientation = activityInfo.configChanges & ActivityInfo.CONFIG_ORIENTATION;
						// The mask is zero when the declaration does not list orientation, for
						// example when configChanges holds only keyboardHidden.
						if (orientation == 0) {
							log(TAG, String.format(
											"ActivityInfo for %s has the wrong configChanges.\nPlease consult README.txt for the correct configuration.",
											activityClassName));
							return false;
						} else {
							break;
						}
					}
				}
				if (activityExists == false) {
					log(TAG, String.format(
									"Couldn't find ActivityInfo for %s.\nPlease consult README.txt for the correct configuration.",
									activityClassName));
					return false;
				}
			}

			String permissions[] = { "android.permission.INTERNET" };

			for (String permission : permissions) {
				// A permission reported missing by Util.noPermission returns false with no log
				// line.
				if (Util.noPermission(permission, context)) {
					return false;
				}
			}

			return true;

		} catch (PackageManager.NameNotFoundException e) {
			log(TAG, String
					.format("Couldn't find PackageInfo for %s.\nPlease initialize OF with an Activity that lives in your root package.",
							context.getPackageName()));
		}

		return false;

	}

	private Activity mainActivity = null;

	private CurrentUser currentUser = null;

	CSHubSettings settings = null;
	CSHubDelegate delegate = null;

	Handler mainHandler = null;

	public Rosemary rosemary = null;

	public CSHubInternal(Activity activity, CSHubSettings settings) {
		this.mainActivity = activity;
		this.settings = settings;

		// mainHandler is assigned on the new thread, so getMainHandler can return null until that
		// thread has run.
		new Thread(new MainLooperRunnable(this)).start();
		// Seven fields are read from settings here, so settings must not be null.
		rosemary = new Rosemary(settings.gameIndex, settings.appid, settings.platform, settings.device, settings.apiDefaultVersion, settings.apiParticularVersion, settings.apiCountryCode);
	}

	/*
	 * Generate UDID from the Android id, falling back to the IMEI and then
	 * to getMACBase64().
	 */
	private String udid;
	/**
	 * Raw MAC bytes shared by getMACBase64 and getMACRaw, so readMacAddress runs once per
	 * instance; an empty array from a failed Wi-Fi enable is cached too.
	 */
	private byte[] macBytes;

	/**
	 * The ID is computed on the first call and then reused.
	 */
	public String getUDID() {
		if (udid == null) {
			udid = getUniqueId(this.mainActivity.getApplicationContext());
		}
		return udid;
	}

	private String getUniqueId(Context context) {

		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// A value that is null, empty, the text "null" or the single hard-coded ID counts as
		// unusable and passes to the next source. For example, a device with no Android ID and no
		// telephony ID gets "android-id-" followed by the MAC hash.
		if ((androidId == null) || "".equals(androidId) || "null".equals(androidId)
				|| (androidId.equals("9774d56d682e549c") == true)){
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			androidId = tm.getDeviceId();
		}
		
		if ((androidId == null) || "".equals(androidId) || "null".equals(androidId)
				|| (androidId.equals("9774d56d682e549c") == true)){
			androidId = getMACBase64();
		}
		
		return "android-id-" + androidId;
	}

	// Code for extracting MAC Address
	public String getMACBase64() {

		if (macBytes == null) {
			macBytes = readMacAddress(mainActivity.getApplicationContext());
		}
		// The MAC bytes are Base64-encoded by Util.encodeBase64, hashed by Util.getMD5Hash, and
		// the resulting bytes are decoded with the platform charset.
		return new String(Util.getMD5Hash(Util.encodeBase64(macBytes)));
	}

	public String getMACRaw() {

		if (macBytes == null) {
			macBytes = readMacAddress(mainActivity.getApplicationContext());
		}
		// For example, "AA:BB:CC:DD:EE:FF" becomes "aa:bb:cc:dd:ee:ff".
		return new String(macBytes).toLowerCase();
	}

	private byte[] readMacAddress(Context context) {

		byte mac[];
		boolean wifiDisabled;

		WifiManager wifimanager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		// When no MAC is available yet, Wi-Fi is switched on if it was off, connection info is
		// polled every 500 ms until a MAC appears, and Wi-Fi is switched off again only if this
		// method turned it on. If enabling Wi-Fi fails, an empty array is returned.
		if (wifimanager == null || wifimanager.getConnectionInfo() == null
				|| wifimanager.getConnectionInfo().getMacAddress() == null) {

			mac = null;
			wifiDisabled = false;

			if (wifimanager.isWifiEnabled() == false)
			{
				wifiDisabled = true; // turn off later

				// enable wifi
				if (wifimanager.setWifiEnabled(true) == false) {

					return new byte[0];

				}
			}

			// wait for sometime
			while (wifimanager.getConnectionInfo() == null
					|| wifimanager.getConnectionInfo().getMacAddress() == null) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
				}

			}

			// now it's not null
			mac = wifimanager.getConnectionInfo().getMacAddress().getBytes();

			// turn off wifi
			if (wifiDisabled == true) {
				wifimanager.setWifiEnabled(false);
			}

			return mac;
		} else {
			String s = wifimanager.getConnectionInfo().getMacAddress();
			mac = s.getBytes();
		}
		return mac;
	}

	public boolean isUserLoggedIn() {
		// A user counts as logged in exactly while currentUser is non-null.
		return getCurrentUser() != null;
	}

	private CurrentUser defaultCurrentUser() {
		return null;
	}

	public CurrentUser getCurrentUser() {
		return currentUser;
	}

	public void loginUser(CurrentUser user) {
		currentUser = user;
		// The delegate set by initialize is called here, after currentUser is stored.
		delegate.userLoggedIn(user.getClone());
	}

	/**
	 * With no current user, isTemp throws NullPointerException and the method returns early, but
	 * the finally block still calls userLoggedOut(null) and resets
	 * ActivityFriends.isInitInUserLoggin. A temp user is also reported as null and a regular user
	 * as its clone. On a normal logout the image cache folder under the cache directory is
	 * deleted.
	 */
	public void logoutUser() {
		CurrentUser logoutCurrentUser = null;
		try {
			if (currentUser.isTemp() == false) {
				logoutCurrentUser = currentUser.getClone();
			}
			currentUser = null;
			Util.deleteFolder(new File(this.mainActivity.getCacheDir() + "/" + LocalStorage.IMAGE_CACHE_DIR + "/"));
		} catch (NullPointerException e) {
			return;
		} finally {
			delegate.userLoggedOut(logoutCurrentUser);
			// Static resource initialize.
			ActivityFriends.isInitInUserLoggin = false;
		}
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	public CSHubDelegate getDelegate() {
		return delegate;
	}

	public CSHubSettings getSettings() {
		return settings;
	}

	public Handler getMainHandler() {
		// Reads the singleton's handler rather than this object's field, so initialize must have
		// run.
		return instance.mainHandler;
	}
}
