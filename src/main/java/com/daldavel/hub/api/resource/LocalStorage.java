package com.daldavel.hub.api.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldavel.hub.util.CryptoAES;

/**
 * Key/value storage of the hub in its own SharedPreferences file.
 * With encryption on, values are stored AES-encrypted (key: the app package name).
 */
public class LocalStorage {

	public static final String HUB_SharedPreferences = "HUB_SharedPreferences";

	/* subdirectory of the cache dir for downloaded images */
	public static final String IMAGE_CACHE_DIR = "hub_image_cache";

	public static final String KEY_TEMP_USER = "KEY_TEMP_USER";
	public static final String KEY_LAST_LOGIN_ID = "KEY_LAST_LOGIN_ID";
	public static final String KEY_JOIN_TMP_USERNAME = "KEY_JOIN_TMP_USERNAME";

	private static boolean isEncryption = false;

	public static void setEncrytion(boolean encryption) {
		isEncryption = encryption;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(HUB_SharedPreferences, Context.MODE_PRIVATE);
	}

	public static String getDataValueWithKey(Context context, String key) {
		String value = getPreferences(context).getString(key, null);
		if (value != null && isEncryption) {
			try {
				value = new CryptoAES().decrypt(context.getPackageName(), value);
			} catch (Exception e) {
				// stored before encryption was switched on: keep the plain value
			}
		}
		return value;
	}

	public static void setDataValueWithKey(Context context, String key, String value) {
		if (value != null && isEncryption) {
			try {
				value = new CryptoAES().encrypt(context.getPackageName(), value);
			} catch (Exception e) {
			}
		}
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void removeDataValueWithKey(Context context, String key) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.remove(key);
		editor.commit();
	}

	public static boolean isKeysExist(Context context, String key) {
		return getPreferences(context).contains(key);
	}
}
