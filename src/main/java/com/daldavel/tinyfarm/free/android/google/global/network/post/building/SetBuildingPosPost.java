/*
 * Moves one existing building by sending its ID, new position, flip flag and map to
 * SetBuildingPos.php. The reply is not read beyond super.success; it only sets the network state
 * to receive and raises the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBuildingPosPost extends ServerPost
{
	private final String SUB_URL = "SetBuildingPos.php";
	//--------------------------------------------------------------------------------------------
	public SetBuildingPosPost(){
		super();
	}

	//--------------------------------------------------------------------------------------------
	public boolean request(BuyBuilding buyBuilding){
		RequestParams params = new RequestParams();
		// Reuses the BuyBuilding packet, but sends i32BuildingID under BuildingID, where the buy
		// request sends i32BuildingNo under BuildingNo.
		params.put("BuildingID", String.valueOf(buyBuilding.i32BuildingID));
		params.put("PosX", String.valueOf(buyBuilding.i32PosiX));
		params.put("PosY", String.valueOf(buyBuilding.i32PosiY));
		// The int cast turns the flip value into a number, so 0 goes out as "0".
		params.put("Reverse", String.valueOf((int) buyBuilding.cFlip));
		params.put("MapNo", String.valueOf(buyBuilding.i32MapNo));

		return super.request(SUB_URL, params);
	}

	//--------------------------------------------------------------------------------------------
	@Override
	protected void success(JSONObject jsonObject) throws JSONException
	{
		super.success(jsonObject);
		// There is no result check, so a "Success" and any other result end the same way.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
