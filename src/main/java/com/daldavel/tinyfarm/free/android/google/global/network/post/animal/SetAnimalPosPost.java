/*
 * Sends one animal's new position to the server and, when the reply arrives, logs it and signals
 * the native side; no reply fields are read.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>SetAnimalPosPost</h1>
 * 동물 이동과 관련된 Network Post 이다.
 * @category Network
 */
public class SetAnimalPosPost extends ServerPost {
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "SetAnimalPos.php";
    
	/**
	 * Coordinates go out as decimal strings, e.g. (3, 12) becomes PosX=3 and PosY=12; no range
	 * check is made here.
	 */
	public boolean request(int i32AnimalID, int i32PosiX, int i32PosiY) 
	{  	
		RequestParams params = new RequestParams();
        params.put("AnimalID", String.valueOf(i32AnimalID));
        params.put("PosX", String.valueOf(i32PosiX));
        params.put("PosY", String.valueOf(i32PosiY));
    	     	
		return super.request(SUB_URL, params);
 	}
	
	/**
	 * The empty body replaces the inherited failure handling, so a failed move triggers nothing in
	 * this class.
	 */
	@Override 
	protected void fail()
	{
		
	}
	
	@Override 
	protected void success(JSONObject response) throws JSONException 
	{
		super.success(response);
		
		Log.d("NETWORK", "AMIMAL MOVE SUCCESS");

		// Set whatever strJSONResult holds, since the result is never checked here.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());	
		callNetworkEvent();		
	}

}
