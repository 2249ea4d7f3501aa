/*
 * Sends the client version, language and bundle details to Notice.php, passes the returned notice
 * type, title and message to native code, then sets the RECEIVE state and fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.patch;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerCheckPost extends ServerPost {
	private final String SUB_URL = "Notice.php";
	public boolean request( String strVersion){
		RequestParams requestParams = new RequestParams();
		requestParams.put("Version", strVersion);
		// The native language value is used as an index into Language.values(), so it must lie
		// within the enum's range.
		requestParams.put("Lang", GlobalVariables.Language.values()[WrapperUserDefined.nativeGetLanguage()].getLangCode());
		requestParams.put("BundleVersion", WrapperUserDefined.getBundleVersion());
		requestParams.put("BundleIdentifier", mainActivity.getPackageName());
		return super.request(SUB_URL, requestParams);
	}

	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		// strJSONResult is not checked here; missing keys fall back to the optInt and optString
		// defaults.
		int i32type						= response.optInt("Type");
		String strNoticeTitle			= response.optString("Title");
		String strNoticeMsg				= response.optString("Message");
		nativeSetPacketMsgCheckServer(i32type, strNoticeTitle, strNoticeMsg);
		
		Log.d("NETWORK", "SERVER CHECK SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}

}
