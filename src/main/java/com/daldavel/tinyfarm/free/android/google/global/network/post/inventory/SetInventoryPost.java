/*
 * Moves one building into storage. request sends the building's product number as BuildingID, plus
 * MapNo, to SetInventory.php. On Success, the response's BuildingID and InventoryID and any quest
 * result go to native code under the KEEPBUILDING slot. Whether or not the request succeeded, the
 * network state is set to received and the event fires.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inventory;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqStoreInven;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetInventoryPost extends ServerPost {

	private final String SUB_URL = "SetInventory.php";
	
	public boolean request(ReqStoreInven data) {
		
		RequestParams params = new RequestParams();
		
		params.put("BuildingID", String.valueOf(data.i32ProductNo));
		params.put("MapNo", String.valueOf(data.i32MapNo));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		
		if(strJSONResult.equals("Success")){
			// optInt gives 0 when a key is absent, so native code can receive zero IDs instead of
			// an exception.
			int productID 	= response.optInt("BuildingID");
			int productNO 	= response.optInt("InventoryID");
			
			nativeSetKeepBuildingID(productID, productNO);
			
			if(!response.isNull("QuestResultData")){
				JSONArray jArray = response.getJSONArray("QuestResultData");
				QuestInfo info;
				// Only the first quest entry is read, and an empty array throws here. When
				// QuestResultData is absent, an empty QuestInfo is sent so the slot is still set.
				info = QuestInfo.JSONObjectToQuestInfo(jArray.getJSONObject(0));
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.KEEPBUILDING.getOrder(), info);
			}
			else {
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.KEEPBUILDING.getOrder(), new QuestInfo());
			}
			Log.d("NETWORK", "SET INVEN SUCCESS");
		}
		else {
			Log.d("NETWORK", "SET INVEN FAILED");
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
				
	}
	
}
