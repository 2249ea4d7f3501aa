/*
 * Completes a building on a map through the server. request sends BuildingID and MapNo. On
 * "Success", success passes the reply's BuildingID, BuildingNo, Exp, Gold, Love and Cash values to
 * native code, then user and quest data tagged BUILDINGCOMPLETE. A new empty object is sent in
 * place of any data that is null or missing. Other results send no data, but the receive state and
 * network event still follow.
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
 * <h1>BuildingcompletePost</h1>
 * 건물 완성과 관련된 Network Post 이다.
 * @category Network
 */
public class BuildingcompletePost extends ServerPost{
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "BuildingComplete.php";
    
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

		if (strJSONResult.equals("Success")) 
		{
			// optInt yields 0 for any absent key, e.g. a reply carrying only BuildingID and Gold
			// passes 0 for the other four values. The BuildingNo value fills the second argument.
			int i32ID = response.optInt("BuildingID");
			int i32Lv = response.optInt("BuildingNo");
			int i32Exp = response.optInt("Exp");
			int i32Gold = response.optInt("Gold");
			int i32Lovely = response.optInt("Love");
			int i32Bell = response.optInt("Cash");
			
			// Sent before the user and quest data below.
			nativeSetCompleteBuilding(i32ID, i32Lv, i32Exp, i32Gold, i32Lovely, i32Bell);
			
			// MemberData is optional here and gets a new empty UserInfo when null or missing.
			if(!response.isNull("MemberData"))
			{
				UserInfo info = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGCOMPLETE.getOrder(), info);
			}else{
				UserInfo info = new UserInfo();
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGCOMPLETE.getOrder(), info);
			}
			
			if(!response.isNull("QuestResultData"))
			{
				// Read as one JSON object; getJSONObject throws if the value is an array.
				QuestInfo info2 = QuestInfo.JSONObjectToQuestInfo(response.getJSONObject("QuestResultData"));
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCOMPLETE.getOrder(), info2);
			}
			else{
				QuestInfo info2 = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCOMPLETE.getOrder(), info2);
			}
		}
		
		Log.d("NETWORK", "BUILDING COMPLETE SUCCESS");
		
		// Runs for both results.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());	
		callNetworkEvent();
		
		
	}
	
	
}
