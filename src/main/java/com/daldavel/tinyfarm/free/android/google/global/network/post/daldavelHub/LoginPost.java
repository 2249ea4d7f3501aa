/*
 * Logs a member in by posting the user name, device UDID and device token. On any reply it builds
 * a UserInfo from MemberData, sets the friend count and passes it to native code under the MSG
 * update type. strJSONResult is never checked, and no network state or event is signalled.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPost extends ServerPost
{
	private final String SUB_URL = "LoginMember.php";
	
	public boolean request(String strName, int noticeNo)
	{
		RequestParams params = new RequestParams();
		params.put("UserID", strName);
		params.put("UDID", GlobalVariables.deviceInfo.strUDID);
		params.put("Token", GlobalVariables.deviceInfo.strDeviceToken);
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject json) throws JSONException
	{
		super.success(json);
		
		UserInfo userInfo = UserInfo.JSONObjectToUserInfo(json.getJSONObject("MemberData"));
		if(userInfo!=null)
		{
			// FriendsCount is read with getInt, so a missing count throws JSONException and no
			// user info reaches native code.
			userInfo.i32FriendCount = json.getInt("FriendsCount");
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.MSG.getOrder(), userInfo);
		}
		else
		{
			Log.e("ERROR", "userInfo not exist");
		}
	}
}
