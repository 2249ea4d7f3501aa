/*
 * Downloads the shop's hunter catalogue without request parameters. On a Success reply, each
 * Hunters entry becomes a HunterData, and the count and array go to native code before the network
 * state is set to received and the event is raised. For any other status this handler passes
 * nothing on.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hunter;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HunterShopPost extends ServerPost{

	private final String SUB_URL;
	public HunterShopPost() {
		SUB_URL = "HunterShop.php";
	}
	public boolean request(){
		return super.request(SUB_URL, null);
	}
	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		if(strJSONResult.equals("Success")){
			// getJSONArray throws JSONException if Hunters is absent or null, even on Success,
			// which skips the event.
			JSONArray hunterjArray =  result.getJSONArray("Hunters");
			int hunterCount = hunterjArray.length();
			HunterData[] hunterDatas = new HunterData[hunterCount];
			JSONObject hunterjObj;
			for(int i=0; i<hunterCount; i++){
				hunterjObj = hunterjArray.getJSONObject(i);
				// Array slots match the JSON order one to one, so the count passed equals the
				// array length.
				hunterDatas[i] = HunterData.JSONObjectToThis(hunterjObj);
			}
			nativeSetPacketMsgHunterData(hunterCount, hunterDatas);
			Log.d("NETWORK", "GET HUNTER DATA SUCCESS");
			nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
			callNetworkEvent();
		}
	}
}
