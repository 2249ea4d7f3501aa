/*
 * Checks a building at a given level on a map with the server and passes the returned building and
 * user state to native code. request sends BuildingID, BuildingLv and MapNo. success runs the
 * parent first and then reads strJSONResult. On "Success", Building and MemberData are required
 * and quest data is optional. On any other result, each part present in the reply is still
 * forwarded, a new empty object is sent in place of a null or missing one, and no quest update
 * goes out. Both paths end with the receive state and the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCheckBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>BuildingCheckPost</h1>
 * 업그레이드 관련된 Network Post 이다.
 * @category Network
 */
public class BuildingCheckPost extends ServerPost {
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "BuildingCheck.php";
 	
	public boolean request(ReqCheckBuilding data) 
	{  	
		// The constructor seeds the params with BuildingID, and the two puts add the rest, so
		// three fields are sent.
		RequestParams params = new RequestParams("BuildingID", String.valueOf(data.i32BuildingID));
		params.put("BuildingLv", String.valueOf(data.i32BuildingLv));
		params.put("MapNo", String.valueOf(data.i32MapNo));
    	     	
		return super.request(SUB_URL, params);
 	}
	
	@Override 
	protected void success(JSONObject response) throws JSONException 
	{
		super.success(response);
		
		if (strJSONResult.equals("Success")) 
		{
			// On success getJSONObject throws when Building or MemberData is missing, which skips
			// the state change and event below.
			BuildingInfo BuildInfo = BuildingInfo.JSONObjectToBuildingInfo(response.getJSONObject("Building"));
			nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCHECK.getOrder(), BuildInfo);
			UserInfo info = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGCHECK.getOrder(), info);
			
			if(!response.isNull("QuestResultData"))
			{
				// Only element 0 of the quest array is read; an empty array throws.
				JSONArray array = response.getJSONArray("QuestResultData");
				QuestInfo info2 = QuestInfo.JSONObjectToQuestInfo(array.getJSONObject(0));
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCHECK.getOrder(), info2);
			}else{
				QuestInfo info2 = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCHECK.getOrder(), info2);
			}
		} else {
			
			// Every part is tested with isNull here, so a failed reply without Building or
			// MemberData still reaches the native calls instead of throwing.
			BuildingInfo BuildInfo;
			if (response.isNull("Building")) 
			{
				BuildInfo = new BuildingInfo();
			}else{
				BuildInfo = BuildingInfo.JSONObjectToBuildingInfo(response.getJSONObject("Building"));
			}
			nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGCHECK.getOrder(), BuildInfo);
			
			UserInfo info;
			if (response.isNull("MemberData")) 
			{
				info = new UserInfo();
			} else {
				info = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
			}
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUILDINGCHECK.getOrder(), info);
			
		}
		
		Log.d("NETWORK", "BUILDING CHECK SUCCESS");
		
		// Runs for both results, after the building and user data are set.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());	
		callNetworkEvent();
	}
	
}
