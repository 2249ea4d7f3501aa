/*
 * Reports finished work for a batch of buildings on one map to ShipsComplete.php and hands the
 * reply to native code. request sends one BuildingID_List[i] field per entry plus MapNo. success
 * parses the farm list, the failed building IDs, the member data and the first quest result. Where
 * a section is absent it substitutes a count of 0 with null, a fresh UserInfo or a fresh
 * QuestInfo. It then marks the network state as received and fires the event, whatever the result
 * string was.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.fish;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.FarmInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCompleteShipList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteFishListPost extends ServerPost
{
	private final String SUB_URL	= "ShipsComplete.php";
	
	public boolean request(ReqCompleteShipList reqCompleteShipList)
	{
		RequestParams params = new RequestParams();
		
		// Here dataID holds plain ints; with a count of 3 the fields are BuildingID_List[0] to
		// BuildingID_List[2], followed by MapNo.
		int i32DataCount = reqCompleteShipList.i32Count;
		
		for(int i=0; i<i32DataCount; ++i)
		{
			params.put("BuildingID_List["+i+"]", String.valueOf(reqCompleteShipList.dataID[i]));
		}
		
		params.put("MapNo", String.valueOf(reqCompleteShipList.i32MapNo));
		
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject JSONdata) throws JSONException 
	{
		// Must run before the result check below, which reads the field compared there.
		super.success(JSONdata);
		
		if(strJSONResult.equals("Success"))
		{	
			// Farm data
			if(!JSONdata.isNull("FarmData")){
				JSONArray jarrayFarm = JSONdata.getJSONArray("FarmData");
				
				int i32FarmCount = jarrayFarm.length();
				// Entries keep the server's order, and each is converted by
				// FarmInfo.JSONObjectToFarmInfo.
				FarmInfo []pFarmInfo = new FarmInfo[i32FarmCount];
				for(int i=0; i < i32FarmCount; i++)
				{
					JSONObject jobjectFarm = jarrayFarm.getJSONObject(i);
					FarmInfo farmInfo = FarmInfo.JSONObjectToFarmInfo(jobjectFarm);
					pFarmInfo[i] = farmInfo;
				}

				super.nativeSetFarmInfoList(i32FarmCount, pFarmInfo);
			}
			else
			{
				Log.d("TEST", "'FarmData' is null");
				super.nativeSetFarmInfoList(0, null);
			}
			
			// Buildings whose completion failed
			int i32FailCount = 0;
			int[] pFailBuildingID = null;
			if(!JSONdata.isNull("FailList")){
				JSONArray jarrayFailList = JSONdata.getJSONArray("FailList");
				
				i32FailCount = jarrayFailList.length();
				pFailBuildingID = new int[i32FailCount];
				
				for(int i=0; i < i32FailCount; ++i)
				{
					JSONObject jobjectFailList = jarrayFailList.getJSONObject(i);
					
					// Each fail entry must carry an integer BuildingID, or getInt throws
					// JSONException and the rest of the handler is skipped.
					int i32BuildingID = jobjectFailList.getInt("BuildingID");
					
					pFailBuildingID[i] = i32BuildingID;
				}
			}else{
				Log.d("TEST", "'FailList' is null");
			}
			
			super.nativeSetFarmInfoFailList(i32FailCount, pFailBuildingID);
			
			// Member data
			if(!JSONdata.isNull("MemberData"))
			{
				UserInfo userInfo = UserInfo.JSONObjectToUserInfo(JSONdata.getJSONObject("MemberData"));
				super.nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.FARMLIST.getOrder(), userInfo);
			}
			else
				super.nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.FARMLIST.getOrder(), new UserInfo());
			
			// Quest result
			if(!JSONdata.isNull("QuestResultData"))
			{
				JSONArray jarrayQuest = JSONdata.getJSONArray("QuestResultData");
				
				QuestInfo questInfo = QuestInfo.JSONObjectToQuestInfo(jarrayQuest.getJSONObject(0));
							
				// Only index 0 of QuestResultData is used; an empty array throws before this call.
				super.nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.FARMLIST.getOrder(), questInfo);
			}
			else
				super.nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.FARMLIST.getOrder(), new QuestInfo());
											
			Log.d("NETWORK", "MEAL ANIMALS SUCCESS");
		}
		
		// Reached for non-Success results too, so the caller always gets the receive state and the
		// event.
		super.nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		super.callNetworkEvent();
	}

	@Override
	protected void fail() {}
}
