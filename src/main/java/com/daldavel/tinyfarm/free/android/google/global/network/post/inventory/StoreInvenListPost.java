/*
 * Stores several items in one call. request flattens two parallel lists into indexed
 * ProductID_List[i] and ProductNo_List[i] fields, plus MapNo, for SetInventorys.php. On Success,
 * success reports the stored pairs, the failed product IDs and the first quest result to native
 * code, in that order. For any result, the state is then set to received and the event fires.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inventory;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.StoreInvenList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreInvenListPost extends ServerPost {
		
	private final String SUB_URL = "SetInventorys.php";
	
	public boolean request(StoreInvenList data) {
		
		RequestParams params = new RequestParams();
				
		// Only the first i32Count entries are sent, so both lists must hold at least that many. A
		// count of 0 sends just MapNo.
		for(int i=0; i < data.i32Count; i++){
			params.put("ProductID_List["+i+"]", String.valueOf(data.pIDList[i]));
			params.put("ProductNo_List["+i+"]", String.valueOf(data.pNoList[i]));
		}
		
		params.put("MapNo", String.valueOf(data.mapNo));
		
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		
		if(strJSONResult.equals("Success")){
			int resultCount=0;
			if(!response.isNull("SuccessList")){
				JSONArray jArray = response.getJSONArray("SuccessList");
				resultCount = jArray.length();
				// Two ints are stored per entry. With two entries the array is [ProductID0,
				// InventoryID0, ProductID1, InventoryID1], and the count passed is 2, not the
				// array length 4.
				int[] pSuccessList = new int[resultCount*2];  // ProductID, InventoryID pairs
				for(int i=0; i < resultCount; i++) {
					pSuccessList[i*2] 	 = jArray.getJSONObject(i).optInt("ProductID");
					pSuccessList[i*2 +1] = jArray.getJSONObject(i).optInt("InventoryID");		
				}
				nativeSetStoreInvenList(resultCount, pSuccessList);
			}
			else {
				Log.d("TEST", "\'SuccessList\' is null");
				nativeSetStoreInvenList(resultCount, null);
			}
			
			// Reset so that an absent FailList reports 0 rather than the success count.
			resultCount	= 0;
			if(!response.isNull("FailList")){
				JSONArray jArray = response.getJSONArray("FailList");
				resultCount = jArray.length();
				
				int[] pFailList = new int[resultCount];
				
				for(int i=0; i < resultCount; i++)
					pFailList[i] = jArray.getJSONObject(i).getInt("ProductID");
			
				nativeSetStoreInvenFailList(resultCount, pFailList);
			}
			else {
				Log.d("TEST", "\'FailList\' is null");
				nativeSetStoreInvenFailList(resultCount, null);
			}
			
			if(!response.isNull("QuestResultData")){
				JSONArray jArray = response.getJSONArray("QuestResultData");
				QuestInfo info;
				info = QuestInfo.JSONObjectToQuestInfo(jArray.getJSONObject(0));
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.KEEPBUILDINGLIST.getOrder(), info);
			}
			else {
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.KEEPBUILDINGLIST.getOrder(), new QuestInfo());
			}
			
			Log.d("NETWORK", "STORE INVEN LIST SUCCESS");

		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}

	@Override
	protected void fail() {
	}

}
