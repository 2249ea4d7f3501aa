/*
 * Reports a finished hunt at a building and spreads the server's reply across native state. On
 * Success it sends the product, experience, gold and inventory ID for the building and the updated
 * member data. It also sends quest, mastery, mastery-reward and collection-reward values, with
 * empty objects in place of absent sections. On any other status it sends the building ID with
 * zeros. The network state and event are updated in both cases.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.hunter;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCompleteHunter;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuntingCompletePost extends ServerPost{

	private final String SUB_URL;
	public HuntingCompletePost() {
		SUB_URL = "HunterComplete.php";
	}
	
	public boolean request(ReqCompleteHunter reqHunter){
		RequestParams params = new RequestParams();
		params.put("BuildingID", String.valueOf(reqHunter.i32BuildingID));
		params.put("MapNo", String.valueOf(reqHunter.i32MapNo));
		
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
		super.success(result);
		// Read before the status check so both branches report the same building; optInt gives 0
		// when the key is missing.
		int buildID = result.optInt("BuildingID");
		if(strJSONResult.equals("Success")){
            
			// optInt defaults each missing reward field to 0, so a partial reply still reaches
			// native code. For example, a reply without RewardGold passes gold 0 alongside the
			// other values.
			int productNo = result.optInt("ProductNo");
			int rewardExp = result.optInt("RewardExp");
			int rewardGold= result.optInt("RewardGold");
			int inventoryID = result.optInt("InventoryID");
			nativeSetHuntCompleteID(buildID, productNo, rewardExp, rewardGold, inventoryID);
            
            // Unlike the sections below, MemberData is required: a missing key throws
            // JSONException and skips every later update and the network event.
            JSONObject jObjMemberData = result.getJSONObject("MemberData");
            UserInfo userInfo = UserInfo.JSONObjectToUserInfo(jObjMemberData);
            nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.HUNTERCOMPLETE.getOrder(), userInfo);
            
            // Each optional section follows one pattern: a present value is converted, and an
            // absent or null one becomes a default-constructed object. Native code thus receives
            // one value per slot on every success.
            if(!result.isNull("QuestResultData")){
            	
	            JSONArray questDataArray = result.getJSONArray("QuestResultData");
	            // Only the first quest result is used, and an empty array throws JSONException
	            // here.
	            JSONObject questDataObject = questDataArray.getJSONObject(0);
	            QuestInfo questInfo = QuestInfo.JSONObjectToQuestInfo(questDataObject);
	            nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERCOMPLETE_1.getOrder(), questInfo);
            }else{
            	nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERCOMPLETE_1.getOrder(), new QuestInfo());
            }
            if(!result.isNull("MasteryPoint")){
            	
            	JSONObject masteryPointObject = result.getJSONObject("MasteryPoint");
	            MasteryInfo masteryInfo = MasteryInfo.JSONObjectToMasteryInfo(masteryPointObject);
	            nativeSetMasteryInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERCOMPLETE_1.getOrder(), masteryInfo);
            }else{
            	nativeSetMasteryInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERCOMPLETE_1.getOrder(), new MasteryInfo());
            }
            if(!result.isNull("MasteryReward")){
            	
            	JSONObject masteryRewardObject = result.getJSONObject("MasteryReward");
	            RewardInfo rewardInfo = RewardInfo.JSONObjectToRewardInfo(masteryRewardObject);
	            // Mastery rewards use the HUNTERCOMPLETE_1 slot and collection rewards below use
	            // HUNTERCOMPLETE_2, which keeps the two RewardInfo values apart in
	            // nativeSetRewardInfo.
	            nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERCOMPLETE_1.getOrder(), rewardInfo);
            }else{
            	nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERCOMPLETE_1.getOrder(), new RewardInfo());
            }
            if(!result.isNull("CollectionReward")){
            	
	            JSONObject collectionRewardObject = result.getJSONObject("CollectionReward");
	            RewardInfo rewardInfo = RewardInfo.JSONObjectToRewardInfo(collectionRewardObject);
	            nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERCOMPLETE_2.getOrder(), rewardInfo);
            }else{
            	nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.HUNTERCOMPLETE_2.getOrder(), new RewardInfo());
            }
			Log.d("NETWORK", "HUNTING COMPLETE SUCCESS"); 
			
		}else{
			// Zeros are passed for product, experience, gold and inventory ID, with the building
			// ID taken from the reply.
			nativeSetHuntCompleteID(buildID, 0, 0, 0, 0);
		}
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}
}
