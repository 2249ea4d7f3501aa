package com.daldavel.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.JAVA_Network;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// This game's part of the shell: its server requests, texts and paths.
public class WrapperUserDefined
{
	/**
	 * Created eagerly. activity is static and null until setActivity, so copyFmodAsset,
	 * getBundleVersion and the path getters throw before then.
	 */
	private static WrapperUserDefined wrapperUserDefined = new WrapperUserDefined();

	private static final String FMOD_ASSETS_PATH = "common/SE";

	private static Activity activity = null;

	// Texts of the update, review and in-app purchase dialogs, set by the engine.
	public static String price = "";
	public static String dialogTitle = "";
	public static String dialogText = "";
	public static String update_URL = "";
	public static String review_URL = "";
	public static String cancelMsg = "";

	public static WrapperUserDefined getInstance()
	{
		return wrapperUserDefined;
	}

	public void setActivity(Activity _activity)
	{
		activity = _activity;
	}

	// The FMOD banks go to the folder FMOD reads (MainActivity empties it first).
	public void copyFmodAsset()
	{
		String outDir = getExternalFilesPath() + "SE/";
		try {
			String[] files = activity.getAssets().list(FMOD_ASSETS_PATH);
			for (String name : files) {
				// Made inside the loop, so an empty asset folder creates no SE folder.
				new File(outDir).mkdirs();
				InputStream in = activity.getAssets().open(FMOD_ASSETS_PATH + "/" + name);
				// An existing file of the same name is overwritten.
				OutputStream out = new FileOutputStream(outDir + name);
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				// An IOException ends the whole copy, and the files after it are not copied.
				out.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// No activity is started for a result from the game side.
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	// The engine's server request: protocol number and its packet.
	public static int request(int protocol, Send ptSend)
	{
		// The last protocol requested stays in GlobalVariables.packet after this call.
		GlobalVariables.packet.i32SendProtocol = protocol;
		return JAVA_Network.getInstance().Request(GlobalVariables.NET_PROTOCOL.getNetProtocol(protocol), ptSend);
	}

	public static String getBundleVersion()
	{
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Empty string when the package name is not found.
			return "";
		}
	}

	// Patch files are downloaded here first...
	public static String getPatchPath()
	{
		// For example "<external files dir>/Patch/". It sits inside the completed folder below.
		return getExternalFilesPath() + "Patch/";
	}

	// ...and moved here once they are all valid.
	public static String getPatchPath_Completed()
	{
		return getExternalFilesPath();
	}

	private static String getExternalFilesPath()
	{
		// The trailing slash lets callers append file or folder names directly.
		return activity.getExternalFilesDir(null) + "/";
	}

	public static native void nativeCallGameOver();
	public static native void nativeCallInappStart();
	public static native void nativeCancelDownloadNewVersion();
	public static native int nativeGetLanguage();
}
