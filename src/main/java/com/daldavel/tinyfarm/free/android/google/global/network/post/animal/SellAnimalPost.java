/*
 * Sells one animal on a given map through the server and passes the outcome to native code.
 * request turns the ReqAnimal into AnimalID and MapNo form fields and hands them to the inherited
 * request with this class's sub URL. success runs the parent handler first and then reads the
 * inherited strJSONResult. On "Success" it sends the sale figures, then user, quest, mastery and
 * reward data, each tagged with the ANIMALSELL order. On any other result it sends only the animal
 * ID with zero gold and exp, and both paths end by setting the receive state and firing the
 * network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>SellAnimalPost</h1>
 * 동물 판매와 관련된 Network Post 이다.
 * @category Network
 */
public class SellAnimalPost extends ServerPost {
	/**
     * 요청 URL 의 Sub URL
	 */
	private final String SUB_URL = "SellAnimal.php";
    
	/**
	 * Returns whatever the inherited request returns; both IDs go out as decimal strings, e.g. ID
	 * 15 on map 2 becomes AnimalID=15, MapNo=2.
	 */
	public boolean request(ReqAnimal info) 
	{  	
		RequestParams params = new RequestParams();
        params.put("AnimalID", String.valueOf(info.i32AnimalID));
        params.put("MapNo", String.valueOf(info.i32MapNo));
		    	     	
		return super.request(SUB_URL, params);
 	}
	
	@Override 
	protected void success(JSONObject response) throws JSONException 
	{
		// The parent runs first; strJSONResult is checked only after this call.
		super.success(response);
		
		// getInt throws JSONException when AnimalID is missing or not a number, so every reply,
		// failed or not, must carry it or none of the native calls below run.
		int AnimalID = response.getInt("AnimalID");
		
		if (strJSONResult.equals("Success"))
		{
			// optInt yields 0 for an absent key, so a success without Gold or Exp reports 0
			// instead of throwing.
			int i32Gold = response.optInt("Gold");
			int i32Exp = response.optInt("Exp");
			
			nativeSetSellAnimalID(AnimalID, i32Gold, i32Exp);
			
			// MemberData is required on success; getJSONObject throws when it is absent, unlike
			// the optional blocks below.
			UserInfo info = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.ANIMALSELL.getOrder(), info);
			
			// isNull is true for a missing key and for JSON null alike; in that case a new empty
			// QuestInfo is sent, so the native side gets a quest update on every successful sale.
			// Only element 0 is read, and an empty array makes getJSONObject(0) throw.
			if(!response.isNull("QuestResultData"))
			{
				JSONArray array = response.getJSONArray("QuestResultData");
				QuestInfo info2 = QuestInfo.JSONObjectToQuestInfo(array.getJSONObject(0));
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSELL.getOrder(), info2);
			}else{
				QuestInfo info2 = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSELL.getOrder(), info2);
			}
			
			// Same rule as the quest block: a new empty MasteryInfo is sent when MasteryPoint is
			// null or missing.
			if (!response.isNull("MasteryPoint"))
			{
				MasteryInfo masteryInfo = MasteryInfo.JSONObjectToMasteryInfo(response.getJSONObject("MasteryPoint"));
				nativeSetMasteryInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSELL.getOrder(), masteryInfo);	
			}else{
				MasteryInfo masteryInfo = new MasteryInfo();
				nativeSetMasteryInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSELL.getOrder(), masteryInfo);	
			}
			
			// A new empty RewardInfo is sent when MasteryReward is null or missing.
			if (!response.isNull("MasteryReward"))
			{
				RewardInfo rewardInfo = RewardInfo.JSONObjectToRewardInfo(response.getJSONObject("MasteryReward"));
				nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSELL.getOrder(), rewardInfo);
			}else{
				RewardInfo rewardInfo = new RewardInfo();
				nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALSELL.getOrder(), rewardInfo);
			}
		} else 
		{
			// The ID is still reported on failure, with gold and exp both 0.
			nativeSetSellAnimalID(AnimalID, 0, 0);
		}
		
		Log.d("NETWORK", "SELL ANIMAL SUCCESS");
		
		// Runs for both outcomes, after all data has been passed to native code.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());	
		callNetworkEvent();
	}
	
	
}
