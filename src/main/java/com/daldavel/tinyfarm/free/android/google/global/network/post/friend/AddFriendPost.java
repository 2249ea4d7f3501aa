/*
 * Adds a friend by hub_uid through AddFriend.php. On a Success result the Friends object becomes a
 * FriendInfo that is flagged as new and goes to native code together with the friend's nickname.
 * The receive state and nativeCallNetworkEvent follow for every result.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FriendInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendPost extends ServerPost 
{
	private final String SUB_URL	= "AddFriend.php";
	
	public boolean request(long hub_uid) 
	{
	    RequestParams	params	= new RequestParams();
	    params.put("hub_uid", String.valueOf(hub_uid));
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject JSONdata) throws JSONException 
	{
		super.success(JSONdata);
		
		if(strJSONResult.equals("Success"))
		{
			FriendInfo friend = FriendInfo.JSONObjectToFriendInfo(JSONdata.getJSONObject("Friends"));
			// Sets the new-friend flag to 1 before the record is handed over.
			friend.cUserNewfriend = 1;
			super.nativeSetAddOneFriend(friend);
			
			// optString does not throw when FriendNickName is absent, unlike getJSONObject above,
			// which requires Friends to be present.
			String strFriendNickName = JSONdata.optString("FriendNickName");
			super.nativeSetFriendNickName(strFriendNickName);
		}
		
		Log.d("NETWORK", "ADD FRIEND SUCCESS");
		
		super.nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		super.nativeCallNetworkEvent();
	}
}
