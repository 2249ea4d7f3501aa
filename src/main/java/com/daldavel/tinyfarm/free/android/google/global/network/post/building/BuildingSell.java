/*
 * Sells a building on a map through the server and passes the result to native code. request sends
 * BuildingID and MapNo. On "Success", success sends user data, then quest data, then the sold
 * building's ID with its gold, all tagged BUILDINGSELL. Any other result sends no data, but the
 * receive state and network event still follow.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>BuildingSell</h1>
 * 건물 판매와 관련된 Network Post 이다.
 * @category Network
 */
public class BuildingSell extends ServerPost{
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "SellBuilding.php";
		
	public boolean request(ReqBuilding data) 
	{     			
		RequestParams params = new RequestParams();
		params.put("BuildingID", String.valueOf(data.i32BuildingID));
		params.put("MapNo", String.valueOf(data.i32MapNo));
    	
		return super.request(SUB_URL, params);
 	}
	
	@Override 
	protected void success(JSONObject response) throws JSONException 
	{
		super.success(response);
		
		// For any result other than "Success", nothing but the final state and event reaches
		// native code.
		if (strJSONResult.equals("Success")) 
		{
			//유저 정보 세팅
			UserInfo info = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGSELL.getOrder(), info);
			//퀘스트 정보 세팅
			if(!response.isNull("QuestResultData"))
			{
				// QuestResultData is read as one JSON object here; getJSONObject throws if the
				// value is an array.
				QuestInfo info2 = QuestInfo.JSONObjectToQuestInfo(response.getJSONObject("QuestResultData"));
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGSELL.getOrder(), info2);
			}else{
				QuestInfo info2 = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGSELL.getOrder(), info2);
			}
			// The ID comes from the reply, not the request; optInt yields 0 for BuildingID or Gold
			// when absent.
			int i32BuildingID = response.optInt("BuildingID");
			int i32Gold = response.optInt("Gold");
			nativeSetSellBuildingID(i32BuildingID, i32Gold);
		} 
		
		Log.d("NETWORK", "BUILDING SELL SUCCESS");
		
		// Runs for both results.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());	
		callNetworkEvent();
	}
	
}
