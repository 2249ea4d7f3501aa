/*
 * Fetches one building by ID and map from GetBuilding.php. When the result is "Success", it passes
 * the "Building" object to nativeSetBuildingInfo tagged with the BUILDINGCHECK type order. The
 * receive state and network event follow in every case, so the event is raised even when no
 * building data was set.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBuildingPost extends ServerPost
{
	private final String SUB_URL = "GetBuilding.php";
	
	public GetBuildingPost(){
		super();
	}

	//--------------------------------------------------------------------------------------------
	public boolean request(ReqBuilding ReqBuildingData)
	{
		RequestParams params;
		
		params = new RequestParams();
		// Both ints are sent as decimal text under the keys BuildingID and MapNo.
		params.put("BuildingID", String.valueOf(ReqBuildingData.i32BuildingID));
		params.put("MapNo", String.valueOf(ReqBuildingData.i32MapNo));

		return super.request(SUB_URL, params);
	}

	//--------------------------------------------------------------------------------------------
	@Override
	protected void success(JSONObject jsonObject) throws JSONException
	{
		super.success(jsonObject);
		if(strJSONResult.equals("Success"))
		{					
			BuildingInfo	bInfo;
			
			// getJSONObject throws JSONException if "Building" is absent or not an object, which
			// skips the state update and event below.
			bInfo = BuildingInfo.JSONObjectToBuildingInfo(jsonObject.getJSONObject("Building"));
			nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCHECK.getOrder(), bInfo);
		}
		Log.d("NETWORK", "GET BUILDING SUCCESS");
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
