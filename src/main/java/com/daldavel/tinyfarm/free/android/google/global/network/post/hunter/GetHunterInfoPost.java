/*
 * Asks the server for one hunter, identified by user, building and map, and on a Success reply
 * converts HunterData into a HunterInfo for native code. Whatever the status, success then sets
 * the network state to received and fires the network event. Code waiting on that event therefore
 * proceeds even when no hunter data came back.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hunter;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqHunterInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHunterInfoPost extends ServerPost{

	private final String SUB_URL;
	
	public GetHunterInfoPost() {
		SUB_URL = "GetHunterInfo.php";
	}
	
	public boolean request(ReqHunterInfo hunterInfo){
		
		RequestParams params = new RequestParams();

		params.put("UserNo", String.valueOf(hunterInfo.i32UserNo));
		params.put("BuildingID", String.valueOf(hunterInfo.i32BuildingID));
		params.put("MapNo", String.valueOf(hunterInfo.i32MapNo));
		
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		if(strJSONResult.equals("Success")){
			// getJSONObject throws JSONException if HunterData is missing, and the exception skips
			// the state update and event below.
			JSONObject objHunterData = result.getJSONObject("HunterData");
			
			HunterInfo hunterInfo = HunterInfo.JSONObjectToHunterInfo(objHunterData);
			nativeSetHunterInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERGET.getOrder(), hunterInfo);
		}
		Log.d("NETWORK", "GET HUNTER INFO SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}

}
