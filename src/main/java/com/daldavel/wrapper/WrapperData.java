/*
 * Process-wide singleton that holds the package name, user directory, APK path, AssetManager and
 * an app-running flag. Its plain setters and getters do no checks, so each value stays null or
 * false until set. SoundManager reads the asset manager, package name and running flag from it.
 */
package com.daldavel.wrapper;

import android.content.res.AssetManager;

public class WrapperData {

	/**
	 * Public and not final, so any code can change these; SoundCreate joins them into asset paths
	 * for every later lookup.
	 */
	public static String RES_NAME_APPEND = ".jpg";
	public static String GAME_ASSETS_PATH = "common/game_res";
	
	private static WrapperData wrapperData = new WrapperData();
	private String packageName = null;
	private String userDir = null;
	private String apkFilePath = null;
	private AssetManager assetmgr = null;
	
	/**
	 * SoundManager mutes or skips playback while this is false.
	 */
	private boolean bAppRunning = false;
	
	public static WrapperData getInstance()
	{
		return wrapperData;		
	}
	
	public void setPackageName(String _packageName)
	{
		packageName = _packageName;
	}

	public void setUserDir(String _userDir)
	{
		userDir = _userDir;
	}

	public void setApkFilePath(String _apkFilePath)
	{
		apkFilePath = _apkFilePath;
	}

	
	public void setAssetManager(AssetManager _assetmgr)
	{
		assetmgr = _assetmgr;
	}
	
	public String getPackageName()
	{
		return packageName;
	}

	public String getUserDir()
	{
		return userDir;
	}
	
	public String getApkFilePath()
	{
		return apkFilePath;
	}

	public AssetManager getAssetManager()
	{
		return assetmgr;
	}
	
	public void setAppRunning(boolean bAppRunning) {
		this.bAppRunning = bAppRunning;
	}
	
	public boolean isAppRunning() {
		return bAppRunning;
	}

}
