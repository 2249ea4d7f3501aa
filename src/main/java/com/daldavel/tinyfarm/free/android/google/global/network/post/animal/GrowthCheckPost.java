/*
 * Sends an animal ID and map number to GrowthCheck.php; success only calls the base ServerPost
 * handling and reads nothing from the reply.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowthCheckPost extends ServerPost {
	private final String SUB_URL="GrowthCheck.php";
	
	public GrowthCheckPost(){
		
	}
	
	public boolean request(ReqAnimal reqData)
	{
		RequestParams param = new RequestParams();
		// RequestParams starts empty, and each put adds one field as a decimal string, e.g.
		// AnimalID=57.
		param.put("AnimalID", String.valueOf(reqData.i32AnimalID));
		param.put("MapNo", String.valueOf(reqData.i32MapNo));
		
		return super.request(SUB_URL,param);
	}

	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		
	}
}
