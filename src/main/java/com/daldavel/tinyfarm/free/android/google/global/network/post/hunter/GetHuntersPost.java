/*
 * Fetches the hunters a given user has on a map. On a Success reply, each entry of the Hunters
 * array becomes a HunterInfo, and the whole array goes to native code with the owner's user
 * number. A null or absent Hunters list is reported as a count of zero with a null array. The
 * network state and event are updated for any status.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hunter;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqHunter;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHuntersPost extends ServerPost{

	private final String SUB_URL;
	public GetHuntersPost() {
		SUB_URL = "GetHunters.php";
	}
	public boolean request(ReqHunter reqHunter){
		RequestParams params = new RequestParams();
		
		params.put("UserNo", String.valueOf(reqHunter.i32UserNo));
		params.put("MapNo", String.valueOf(reqHunter.i32MapNo));
		
		return super.request(SUB_URL, params);
	}
	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		if(strJSONResult.equals("Success")){
			// getInt throws JSONException if UserNo is missing, which also skips the network state
			// change and event.
			int userNo = result.getInt("UserNo");
			int i = 0;
			if(!result.isNull("Hunters")){
				JSONArray arrayHunters = result.getJSONArray("Hunters");
				int hunterCount = arrayHunters.length();
				
				HunterInfo[] hunterArray = new HunterInfo[hunterCount];
				for(i = 0; i<hunterCount; i++){
					JSONObject objHunterInfo = arrayHunters.getJSONObject(i);
					HunterInfo hunterInfo = HunterInfo.JSONObjectToHunterInfo(objHunterInfo);
					hunterArray[i] = hunterInfo;
				}
				// i equals hunterCount once the loop ends, so the count passed is the array
				// length; with three hunters the loop stops at i = 3.
				nativeSetReqHunterInfos(i, userNo, hunterArray);
			}else{
				Log.d("TEST", "'Hunters' is null");
				nativeSetReqHunterInfos(0, userNo, null);
			}
			Log.d("NETWORK", "GET HUNTERS SUCCESS");
		}
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
