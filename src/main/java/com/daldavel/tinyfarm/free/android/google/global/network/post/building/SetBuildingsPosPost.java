/*
 * Sends several building moves in one post to SetBuildingsPos.php: one indexed set of ID, X, Y and
 * flip fields per entry, plus a single MapNo. A reply only sets the network state to receive and
 * raises the network event, and the fail override does neither.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.MoveBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBuildingsPosPost extends ServerPost
{
	private final String SUB_URL = "SetBuildingsPos.php";
	//--------------------------------------------------------------------------------------------
	public SetBuildingsPosPost(){
		super();
	}

	//--------------------------------------------------------------------------------------------
	public boolean request(MoveBuildingList buildingPosData){
		RequestParams params = new RequestParams();
		
		// Only the first i32Count entries of dataID are sent, so dataID needs at least that many,
		// and a count of 0 sends only MapNo. Entry 2, for example, goes out as BuildingID[2],
		// PosX[2], PosY[2] and Reverse[2].
		for(int i=0; i<buildingPosData.i32Count; i++){
			Log.d("TEST", "SetPosition");
			params.put("BuildingID["+i+"]", String.valueOf(buildingPosData.dataID[i].i32ID));
			params.put("PosX["+i+"]", String.valueOf(buildingPosData.dataID[i].i32PosiX));
			params.put("PosY["+i+"]", String.valueOf(buildingPosData.dataID[i].i32PosiY));
			params.put("Reverse["+i+"]", String.valueOf(buildingPosData.dataID[i].cFlip));
		}
		
		// MapNo is put once, after the loop, and applies to the whole list.
		params.put("MapNo", String.valueOf(buildingPosData.i32MapNo));

		return super.request(SUB_URL, params);
	}

	//--------------------------------------------------------------------------------------------
	@Override
	protected void success(JSONObject jsonObject) throws JSONException
	{
		super.success(jsonObject);
		// There is no result check; every reply that reaches success sets the receive state and
		// raises the event.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}

	//--------------------------------------------------------------------------------------------
	@Override
	protected void fail()
	{
		// A failed position update is ignored.
	}
}
