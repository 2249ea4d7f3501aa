/*
 * Posts a re-login request to the ReloginMember endpoint with the user name plus the device UDID
 * and device token from shared device info. No reply handler is overridden, so the inherited one
 * handles the reply.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class ReLoginPost extends ServerPost
{
	private final String SUB_URL = "ReloginMember.php";

	public boolean request(String strName)
	{
		RequestParams params = new RequestParams();
		params.put("UserID", strName);
		params.put("UDID", GlobalVariables.deviceInfo.strUDID);
		params.put("Token", GlobalVariables.deviceInfo.strDeviceToken);
		
		return super.request(SUB_URL, params);
	}
}
