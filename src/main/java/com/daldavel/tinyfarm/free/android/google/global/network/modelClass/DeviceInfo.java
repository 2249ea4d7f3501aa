/*
 * Holds device identity and language settings as an eagerly created singleton. The private
 * constructor turns the JVM's default locale into a language code, and getInstance returns that
 * one shared object.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

import java.util.Locale;

public class DeviceInfo {
	
	public String strUDID = "";
	public String strLanguage = "ko";
	public String strDeviceToken = "";
	/**
	 * Created when the class loads, so the language reflects the default locale at that moment and
	 * is not updated later.
	 */
	private static DeviceInfo deviceInfo = new DeviceInfo();
    
    private DeviceInfo(){
		// Resets the device token to an empty string, overriding the field's initializer.
		strDeviceToken = new String();
		
		// The match is exact on the locale's full text, such as "en_US", so en_GB or a bare "ko"
		// with no country is not matched and falls through to "en".
		String strLocale = Locale.getDefault().toString();
		if (strLocale.equals(Locale.US.toString()))
			strLanguage = "en";
		else if (strLocale.equals(Locale.KOREA.toString()))
			strLanguage = "ko";
		else if (strLocale.equals(Locale.JAPAN.toString()))
			strLanguage = "ja";
		else if (strLocale.equals(Locale.FRANCE.toString()))
			strLanguage = "fr";
		else if (strLocale.equals(Locale.GERMANY.toString()))
			strLanguage = "de";
		else if (strLocale.equals(Locale.SIMPLIFIED_CHINESE.toString()))
			strLanguage = "zh-Hans";
		else if (strLocale.equals(Locale.TRADITIONAL_CHINESE.toString()))
			strLanguage = "zh-Hant";
		else
			strLanguage = "en";
	}
    
    /**
     * Always returns the same instance, so changes to its public fields are seen by every caller.
     */
    public static DeviceInfo getInstance(){
        return deviceInfo;
    }
}
