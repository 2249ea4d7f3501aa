/*
 * Builds the per-app hub settings from an Android Context plus an optional map of overrides. It
 * first reads the package's declared activities to decide whether the more-games screen is
 * enabled, then fills platform, device and apiCountryCode from the map or from device defaults.
 * Finally it installs a fixed default API version and a per-command version table. The static
 * members give a version string and a debug flag shared by every instance.
 */
package com.daldavel.hub.api;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.daldavel.hub.internal.CSHubInternal;

import java.util.HashMap;

/**
 * Public fields are filled once by the constructor; enableMoreGames starts true and can only be
 * switched off there.
 */
public class CSHubSettings {
	private final static String apiVersion = "1.2.0";
	private final static String hubVersion = "1.1.0";
	private static boolean debugMode = false;

	public String udid;
	public String gameIndex;
	public String appid;
	public String platform;
	public String device;
	public String apiDefaultVersion = "";
	public HashMap<String, String> apiParticularVersion = null;
	public String apiCountryCode = "";
	private boolean enableMoreGames = true;
	
	/**
	 * Joins both static versions, giving "v1.2.0-1.1.0".
	 */
	public static String getVersionInfo(){
		return "v" + apiVersion + "-" + hubVersion;
	}
	public static boolean isDebugMode() {
		return debugMode;
	}
	public boolean isEnableMoreGames() {
		return enableMoreGames;
	}
	
	public CSHubSettings(Context context, String gameIndex, String appId, HashMap<String, Object> settings) {
		PackageManager pm = context.getPackageManager();
		// if there is more_games activity then check the visible/invisible flag
		try {
			// GET_ACTIVITIES is required, or packageInfo.activities would not be populated for the
			// loop below.
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			ActivityInfo[] acitivtyInfo = packageInfo.activities;
			
			for (ActivityInfo activity : acitivtyInfo) {
				// The activity's label doubles as a flag: only the exact label "false" disables
				// more games; any other label, or no matching activity, keeps it true.
				if (activity.name.equals("com.daldavel.hub.activity.ActivityGroupGames")) {
					String metaLabel = activity.loadLabel(pm).toString();

					if (metaLabel != null && metaLabel.equals("false")) {
						enableMoreGames = false;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A lookup failure is only logged, so construction continues with more games enabled.
			e.printStackTrace();
		}
		// A null map is treated like an empty one, so every value below falls back to its device
		// default.
		if (settings == null) 		{
			settings = new HashMap<String, Object>();
		}
		
		this.gameIndex = gameIndex;
		this.appid = appId;
		// Override values must be Strings, since the cast throws ClassCastException otherwise; a
		// key mapped to null yields a null field.
		this.platform = (settings.containsKey("platform"))? (String)settings.get("platform") : CSHubInternal.getPlatform(context);
		this.device = (settings.containsKey("device"))? (String)settings.get("device") : CSHubInternal.getDevice(context);
		// The default country code is the locale's three-letter ISO 639-2 language code, not a
		// country.
		String tempApiCountryCode = context.getResources().getConfiguration().locale.getISO3Language();
		this.apiCountryCode = (settings.containsKey("apiCountryCode"))? (String)settings.get("apiCountryCode") : tempApiCountryCode;

		// Commands absent from the particular table use this default version.
		String currentApiDefaultVersion = "1.0.1";
		HashMap<String, String> currentParticularAPIVersions = new HashMap<String, String>();
		currentParticularAPIVersions.put("logout", "1.0.0");
		currentParticularAPIVersions.put("join_check_info", "1.0.0");
		currentParticularAPIVersions.put("temp_username", "1.0.0");
		currentParticularAPIVersions.put("join", "2.0.0");
		currentParticularAPIVersions.put("modify_option_info", "2.0.0");
		currentParticularAPIVersions.put("featured_info", "1.0.2");
		currentParticularAPIVersions.put("private_avatar_modify", "1.0.0");
		currentParticularAPIVersions.put("friend_request_list", "1.0.0");
		
		this.apiDefaultVersion = currentApiDefaultVersion;
		this.apiParticularVersion = currentParticularAPIVersions;
	}
	

}
