/*
 * Builds a member-join request and posts it to the JoinMember endpoint. The request carries the
 * user name under the USerID key, the device UDID from shared device info and an empty NoticeNo
 * value. No reply handler is overridden here.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class JoinPost extends ServerPost {
	private final String SUB_URL = "JoinMember.php";
	
	public boolean request(String strName, int noticeNo)
	{
		RequestParams params = new RequestParams();
		params.put("USerID", strName);
		params.put("UDID", GlobalVariables.deviceInfo.strUDID);
		params.put("NoticeNo", "");		
		
		return super.request(SUB_URL, params);
	}
}
