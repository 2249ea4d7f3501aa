/*
 * Fetches the inventory for one map. request posts MapNo to GetInventory.php, and success turns
 * the InventoryData array into InvenData objects and hands them to native code. It then sets the
 * network state to received and fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inventory;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.InvenData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetInvenPost extends ServerPost {
	
	private final String SUB_URL = "GetInventory.php";

	public boolean request(int i32MapNo) {
		
		RequestParams params = new RequestParams();
		
		params.put("MapNo", String.valueOf(i32MapNo));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);

		if(strJSONResult.equals("Success")){
			// A missing or JSON-null InventoryData is reported as an empty inventory, count 0 with
			// a null array, just as a non-Success result is.
			if(!response.isNull("InventoryData")){
				JSONArray jArray = response.getJSONArray("InventoryData");
				int size = jArray.length();
				InvenData[] inven = new InvenData[size];
				for(int i=0; i<size; i++){
					// Each element must be a JSON object; a JSONException here exits before the
					// state update and event below.
					inven[i] = InvenData.JSONObjectToInvendata(jArray.getJSONObject(i));
				}
				nativeSetInvenData(size, inven);
			}
			else {
				Log.d("TEST", "inventoryData is null");
				nativeSetInvenData(0, null);
			}
		}
		else {
			nativeSetInvenData(0, null);
		}
		
		Log.d("NETWORK", "GET INVEN SUCCESS");
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
