/*
 * Fetches one page of a user's friend list from GetFriends.php, using the user number, page number
 * and page size in ReqFriend. A Success reply is parsed whole by FriendList.JSONObjectTOFriendList
 * and handed to native code. Other results skip that step, but the receive state and network event
 * are raised in both cases.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.netMsgPkg.FriendList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFriend;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFriendsPost extends ServerPost {
	private final String SUB_URL = "GetFriends.php";
	
	public boolean request(ReqFriend reqFriend)
	{
	    RequestParams params = new RequestParams();
	    
	    // All three values are sent as decimal strings, for example PageNo=2 and PagePerCount=10
	    // for the second page of ten.
	    params.put("UserNo", String.valueOf(reqFriend.i32UserNo));
	    params.put("PageNo", String.valueOf(reqFriend.i32RequestPage));
	    params.put("PagePerCount", String.valueOf(reqFriend.i32CountPerPage));
	    
	    
	    return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject JSONdata) throws JSONException 
	{   
		super.success(JSONdata);
		
		if(strJSONResult.equals("Success"))
		{
			FriendList friendList = FriendList.JSONObjectTOFriendList(JSONdata);
			super.nativeSetFriendList(friendList);
		}
		
		// Logged for every result, not just Success.
		Log.d("NETWORK", "GET FRIEND LIST SUCCESS");
	
		super.nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		super.nativeCallNetworkEvent();
	}
}
