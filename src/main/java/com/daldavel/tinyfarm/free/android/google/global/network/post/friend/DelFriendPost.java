/*
 * Removes a friend by user number through DelFriend.php. After the base handler runs, the receive
 * state is set and nativeCallNetworkEvent fires without checking the result string, so the caller
 * is notified on success and on failure alike.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DelFriendPost extends ServerPost{
	private final String SUB_URL = "DelFriend.php";
	
	public boolean request(int i32FriendUserNo)
	{
		RequestParams params = new RequestParams();
		params.put("FriendUserNo", String.valueOf(i32FriendUserNo));
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject JSONdata) throws JSONException 
	{
		super.success(JSONdata);
		
		Log.d("NETWORK", "DEL FRIEND SUCCESS");
		
		super.nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		super.nativeCallNetworkEvent();
	}
	
}
