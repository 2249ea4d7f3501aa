/*
 * Posts a parameterless request to the GetAdditionData endpoint. Its reply handler only delegates
 * to the base success, so no field of the reply is forwarded to native code here.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdditionDataPost extends ServerPost {
	
	private static final String SUB_URL = "GetAdditionData.php";
	
	public boolean request()
	{
		return super.request(SUB_URL, null);
	}

	@Override
	protected void success(JSONObject json) throws JSONException
	{
		super.success(json);
	}
	
	
}
