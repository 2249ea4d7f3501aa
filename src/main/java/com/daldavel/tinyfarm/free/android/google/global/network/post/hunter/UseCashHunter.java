/*
 * Posts a hunter purchase for a building to the UseCashHunter endpoint, with the same building,
 * hunter and map parameters as BuyHunterPost. A Success reply pushes the new hunter, updated
 * member data and the first quest result (or an empty QuestInfo) to native code. Any other status
 * sends only the building ID from the reply. The network state and event are updated either way.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hunter;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.HunterInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyHunter;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UseCashHunter extends ServerPost{

	private final String SUB_URL;
	
	public UseCashHunter() {
		SUB_URL = "UseCashHunter.php";
	}
	public boolean request(BuyHunter buyHunter){
		
		RequestParams params = new RequestParams();
		
		params.put("BuildingID", String.valueOf(buyHunter.i32BuildingID));
		params.put("HunterNo", String.valueOf(buyHunter.i32HunterNo));
		params.put("MapNo", String.valueOf(buyHunter.i32MapNo));
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		if(strJSONResult.equals("Success")){
			// HunterData and MemberData are both required on Success; a missing key throws
			// JSONException, which skips the quest update and the network event.
			JSONObject objHunterData = result.getJSONObject("HunterData");
			
			HunterInfo hunterInfo = HunterInfo.JSONObjectToHunterInfo(objHunterData);
			nativeSetHunterInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERBUY.getOrder(), hunterInfo);
			
			JSONObject objMemberData = result.getJSONObject("MemberData");
            UserInfo userInfo = UserInfo.JSONObjectToUserInfo(objMemberData);
            nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.HUNTERBUY.getOrder(), userInfo);
            
			// A missing or JSON-null QuestResultData still produces a call with an empty
			// QuestInfo, so native code always gets a quest value on success.
			if(!result.isNull("QuestResultData")){
	            JSONArray questDataArray = result.getJSONArray("QuestResultData");
	            // Only index 0 is read, and an empty array throws JSONException.
	            JSONObject questDataObject = questDataArray.getJSONObject(0);
	            QuestInfo questInfo = QuestInfo.JSONObjectToQuestInfo(questDataObject);
	            nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERBUY.getOrder(), questInfo);
			}else{
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERBUY.getOrder(),new QuestInfo());
			}
			Log.d("NETWORK", "USE CASH HUNTER SUCCESS");
		}else{
			// optInt returns 0 if BuildingID is absent, so native code then receives building 0.
			int buildID = result.optInt("BuildingID");
			nativeSetHunterID(buildID);
		}
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
