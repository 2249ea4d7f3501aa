/*
 * Shared constants for the Tapjoy module: the module version string, the bundled SDK version, the
 * log tag, and the Android permissions the module reports.
 */
package com.daldavel.tapjoy;

public interface Constants
{
	public static final int VERSION_MAJOR  = 2;
	public static final int VERSION_MINOR  = 6;
	public static final int VERSION_BUILD  = 0;
	/**
	 * Built once from the three numbers above; getVersion returns it.
	 */
	public static final String Version = new com.daldavel.module.util.Version(Constants.VERSION_MAJOR, Constants.VERSION_MINOR, Constants.VERSION_BUILD).toString();
	
	public static final String TapjoySDKVersion = "9.0.0";
	
	public static final String TAG = "TapjoyManager";
	
	public static final String[] PERMISSION = {
		"android.permission.INTERNET", 
		"android.permission.READ_PHONE_STATE", 
		"android.permission.ACCESS_NETWORK_STATE",
	};
}
