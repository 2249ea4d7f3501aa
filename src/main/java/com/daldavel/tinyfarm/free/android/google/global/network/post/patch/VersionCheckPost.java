/*
 * Sends the client version, last notice number, language code, bundle version and package name to
 * the version-check endpoint, then turns the JSON reply into calls on native setters. success
 * first clears the maintenance, need-update and client-update flags, then sets each one only if
 * the reply calls for it. When "NeedUpdate" is 1 it stops there. Otherwise, when strJSONResult is
 * "Fail", it either flags maintenance or queues the listed patch files on the DownloadFile
 * singleton and reports the patch version and file count. Both branches end by setting the receive
 * network state and firing the native network event.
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

public class VersionCheckPost extends ServerPost{

	private final String SUB_URL = "VersionCheck.php";

	public boolean request(String strVersion, int i32NoticeNo)
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("Version", strVersion);
		requestParams.put("NoticeNo", String.valueOf(i32NoticeNo));
		// The native language index picks a GlobalVariables.Language constant by position, so it
		// must lie within values(); the constant's code is what gets sent.
		requestParams.put("Lang", GlobalVariables.Language.values()[WrapperUserDefined.nativeGetLanguage()].getLangCode());
		requestParams.put("BundleVersion", WrapperUserDefined.getBundleVersion());
		requestParams.put("BundleIdentifier", mainActivity.getPackageName());
		
		return super.request(SUB_URL, requestParams);
	}
	
	protected void success(JSONObject response) throws JSONException
	{
		super.success(response);
		
		// Because all three flags are reset here, a reply that lacks "BundleUpdate" or
		// "NeedUpdate" reports them as off and does not keep values from an earlier check.
		nativeSetPacketMsgCheckVerisonBlMaintenance((char)0);
		nativeSetPacketMsgCheckVerisonBlNeedUpdate((char)0);
		nativeSetPacketMsgCheckVerisonBlClientUpdate((char)0, "");
		boolean bClientUpdate = false;
		// A non-null "BundleUpdate" object marks a client update and supplies its "UpdateURL".
		// bClientUpdate later decides whether patch downloads start.
		if(response.isNull("BundleUpdate") == false)
		{
			bClientUpdate = true;
			nativeSetPacketMsgCheckVerisonBlClientUpdate((char)0x01, response.getJSONObject("BundleUpdate").getString("UpdateURL"));
		}
		
		// optInt gives 0 when "NeedUpdate" is missing or not a number, so only an explicit 1 takes
		// this branch, which signals the receive state without touching patch data.
		if(response.optInt("NeedUpdate") == 1){
			nativeSetPacketMsgCheckVerisonBlNeedUpdate((char)0x01);

			nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
			nativeCallNetworkEvent();
		}
		else
		{
			if(strJSONResult.equals("Fail"))
			{
				int i32FileCount = 0;

				if( response.getJSONObject("VersionData").getInt("Maintenance") == 1 )
				{
					
					nativeSetPacketMsgCheckVerisonBlMaintenance((char)0x01);
				}
				else
				{
					if( response.isNull("PatchFiles") == false )
					{
						JSONArray arrayPatchFile = response.getJSONArray("PatchFiles");
						DownloadFile item = DownloadFile.getInstance();
						
						item.setDownloadURL(response.getJSONObject("VersionData").getString("DownloadPath"));
						
						for(int i = 0; i < arrayPatchFile.length(); i++)
						{
							item.addDownLoadFiles(arrayPatchFile.getString(i));
							i32FileCount++;
						}				
						JSONArray arrayPatchFileVer = response.getJSONArray("Version");
						for(int i = 0; i < arrayPatchFileVer.length(); i++)
						{
							item.addDownLoadFileVers(arrayPatchFileVer.getString(i));
						}
						
						item.setTotalFileCount(i32FileCount);
						
						// While a client update is pending, downloads start only if
						// GlobalVariables.blClientUpdateAlertShow is set. The file lists and the
						// count are queued either way.
						if( !bClientUpdate || GlobalVariables.blClientUpdateAlertShow)
							item.downloadCheck();
					}
					nativeSetPacketPatchStrVersion(response.getJSONObject("VersionData").getString("Version"));
					nativeSetPacketPatchFileCount(i32FileCount);
				}
			}
			Log.d("NETWORK", "VERSION CHECK SUCCESS");

			nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
			nativeCallNetworkEvent();
		}
	}
	
}
