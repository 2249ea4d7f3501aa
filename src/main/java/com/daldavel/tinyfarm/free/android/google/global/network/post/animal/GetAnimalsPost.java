/*
 * Sends a user and map number to a server script that lists animals. On a successful reply it
 * parses the reply's animal array into AnimalInfo objects and hands them, with their count and the
 * reply's user number, to native code.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqAnimalList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAnimalsPost extends ServerPost {
	private final String SUB_URL="GetAnimals.php";
	
	public GetAnimalsPost(){
		
	}
	
	public boolean request(ReqAnimalList reqData)
	{
		// Both numbers are sent as strings, and the result is whatever the inherited request
		// returns for this script.
		RequestParams param = new RequestParams("UserNo", String.valueOf(reqData.i32UserNo));
		param.put("MapNo", String.valueOf(reqData.i32MapNo));
		
		return super.request(SUB_URL,param);
	}

	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		// Parsing and the native handoff run only on a "Success" result, but the state update and
		// event at the end run for any reply.
		if (strJSONResult.equals("Success"))
		{
		    int num = 0;
		    AnimalInfo[] parsedAnimal = null;
            int userNo;
			if (!response.isNull("Animals")) {
				JSONArray arrAnimal = response.getJSONArray("Animals");
				num = arrAnimal.length();
				userNo = response.getInt("UserNo");
				parsedAnimal = new AnimalInfo[num];
				for (int i = 0; i < num; i++) {
					parsedAnimal[i] = AnimalInfo.JSONObjectToAnimalInfo(arrAnimal.getJSONObject(i));
				}
				nativeSetReqAnimalInfos(num,userNo,parsedAnimal);
			} else {
				// A null "Animals" still reports to native code, with a count of zero and a null
				// array.
				Log.d("TEST", "'Animals' is null");
				userNo = response.getInt("UserNo");
				nativeSetReqAnimalInfos(num,userNo,null);
			}
			
			Log.d("NETWORK", "GET ANIMALS SUCCESS");
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
}
