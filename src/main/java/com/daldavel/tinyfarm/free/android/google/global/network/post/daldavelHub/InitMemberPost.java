/*
 * Requests the member's initial state with no parameters. On a "Success" result it sends a
 * UserInfo to native code under the MSG update type. The receive state and network event are
 * signalled whatever the result.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class InitMemberPost extends ServerPost {
	private static final String SUB_URL = "InitMember.php";
	
	public boolean request()
	{
		return super.request(SUB_URL, null);
	}
	
	@Override
	protected void success(JSONObject json) throws JSONException
	{
		super.success(json);
		
		if(strJSONResult.equals("Success"))
		{
			UserInfo userInfo;
			// A missing or null MemberData yields a default-constructed UserInfo, so native code
			// still gets a user update.
			if(json.isNull("MemberData"))
			{
				userInfo = new UserInfo();
			}
			else
			{
				userInfo = UserInfo.JSONObjectToUserInfo(json.getJSONObject("MemberData"));
			}
			
			// The null branch only logs, so no user update is made then, but the network event
			// below still fires.
			if(userInfo != null)
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.MSG .getOrder(), userInfo);
			else
				Log.e("ERROR", "userInfo not exist");
				
			Log.d("NETWORK", "INIT MEMBER SUCCESS");
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
