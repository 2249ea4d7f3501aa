/*
 * Asks the server which additional files the installed bundle needs and, if it lists any, starts
 * the shared DownloadFile on them. request sends the bundle version and package name. success
 * fills DownloadFile with the download path, file names and versions, updates the native patch
 * counters and starts the download thread.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.patch;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAdditionalFIlesPost extends ServerPost {
	private final String SUB_URL = "CheckAddtionFiles.php";
	
	public CheckAdditionalFIlesPost() {
	}
	
	public boolean request(){
		RequestParams requestParams = new RequestParams();
		requestParams.put("BundleVersion", WrapperUserDefined.getBundleVersion());
		requestParams.put("BundleIdentifier", mainActivity.getPackageName());
		return super.request(SUB_URL, requestParams);
	}
	
	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		if(strJSONResult.equals("Success")){
			// Patch File List 
			int patchFileCnt = 0;
			// Without PatchFiles nothing is downloaded, and only the RECEIVE state and event below
			// are sent.
			if(!response.isNull("PatchFiles")){
				JSONArray patchFilesArray = response.getJSONArray("PatchFiles");
				DownloadFile down = DownloadFile.getInstance();
				down.setDownloadURL(response.getJSONObject("VersionData").getString("DownLoadPath"));
				nativeSetPacketPatchStrVersion(response.getJSONObject("VersionData").getString("BundleVersion"));
				for (int i=0;i<patchFilesArray.length();i++) {
					down.addDownLoadFiles(patchFilesArray.getString(i));
					patchFileCnt++;
				}
				
				// Versions are added in the same order as the file names, because DownloadFile
				// pairs them by index.
				JSONArray patchFilesVerArray = response.getJSONArray("Version");
				System.out.println("patchFileCnt : " + patchFileCnt + " patchFilesVerArray.length() " + patchFilesVerArray.length());
				for (int i=0;i<patchFilesVerArray.length();i++) {
					down.addDownLoadFileVers(patchFilesVerArray.getString(i));
				}
				down.setTotalFileCount(patchFileCnt);
				nativeSetPacketPatchFileCount(patchFileCnt);
				// Set before downloadCheck starts the thread, because the download thread reads
				// this Java field to choose unpacking over copying.
				GlobalVariables.packet.i32NetworkState = GlobalVariables.NET_STATE.NET_STATE_ADDITION_DOWNLOADING.getOrder();
				nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_ADDITION_DOWNLOADING.getOrder());
				down.downloadCheck();
			}
		}
		// These run whether or not the result was Success, and even after the download thread has
		// started.
		Log.d("NETWORK", "CHECK ADDTION FILES SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
	
}
