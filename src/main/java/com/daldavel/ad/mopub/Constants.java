/*
 * Holds the module's version numbers, joined by the Version helper into the Version string, and
 * the Android permissions the module lists as needed.
 */
package com.daldavel.ad.mopub;

public interface Constants
{
	public static final int VERSION_MAJOR  = 1;
	public static final int VERSION_MINOR  = 0;
	public static final int VERSION_BUILD  = 0;
	public static final String Version = new com.daldavel.module.util.Version(Constants.VERSION_MAJOR, Constants.VERSION_MINOR, Constants.VERSION_BUILD).toString();

	public static final String[] PERMISSION = {
		"android.permission.INTERNET", 
		"android.permission.ACCESS_NETWORK_STATE",
	};
}
