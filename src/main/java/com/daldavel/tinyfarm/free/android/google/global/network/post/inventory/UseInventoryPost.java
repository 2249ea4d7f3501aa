/*
 * Places a stored item on the map. request posts the inventory product number, position, flip flag
 * and map number to UseInventory.php. success branches on the response protocol, building or
 * animal. On Success it forwards the resource amounts, member data, placed object and quest result
 * to native code, plus mastery and rewards for animals. A failed building placement reports the
 * building and its position back instead. Every path, including an unrecognised protocol or a
 * failed animal placement, ends by setting the received state and firing the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inventory;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.BuildingInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.UseInven;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UseInventoryPost extends ServerPost {

	private final String SUB_URL = "UseInventory.php";	
	
	public boolean request(UseInven data) {
		
		RequestParams params = new RequestParams();
		
		params.put("ProductNo", String.valueOf(data.i32ProductNo));
		params.put("PosX", String.valueOf(data.i32PosiX));
		params.put("PosY", String.valueOf(data.i32PosiY));
		// The cast sends the flip flag as its numeric value.
		params.put("Reverse", String.valueOf((int) data.cFlip));
		params.put("MapNo", String.valueOf(data.i32MapNo));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject response) throws JSONException {
		super.success(response);

		// strJSONProtocol is compared with the enum constants' toString names. A response matching
		// neither skips straight to the final log and state update.
		if(strJSONProtocol.equals(GlobalVariables.STR_PROTOCOL.UseInvenBuilding.toString())){
			if(strJSONResult.equals("Success")){

				int getBuyBuildingID = 0, getBuyBuildingGold=0, getBuyBuildingCash=0;
				
				// Passes the response's Gold, Exp and Cash, in that order, as the three arguments;
				// each is 0 when its key is missing.
				getBuyBuildingID	= response.optInt("Gold");
				getBuyBuildingGold	= response.optInt("Exp");
				getBuyBuildingCash	= response.optInt("Cash");
				
				nativeSetBuyBuildingID(getBuyBuildingID, getBuyBuildingGold, getBuyBuildingCash);
				
				JSONObject jo;
		        UserInfo userInfo;
				// MemberData and BuildingData are read with getJSONObject, so unlike the quest
				// data they must be present. Otherwise the handler throws before the state update.
				jo = response.getJSONObject("MemberData");
				userInfo = UserInfo.JSONObjectToUserInfo(jo);
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.BUIDINGBUY.getOrder(), userInfo);
				
				// Quest Data
				if(!response.isNull("QuestResultData")){
					JSONArray jArray = response.getJSONArray("QuestResultData");
					
					QuestInfo info;
					info = QuestInfo.JSONObjectToQuestInfo(jArray.getJSONObject(0));
					nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), info);

				}
				else {
					nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), new QuestInfo());
				}
				
				// BuildingData
				BuildingInfo data;
				jo = response.getJSONObject("BuildingData");
				data = BuildingInfo.JSONObjectToBuildingInfo(jo);
				nativeSetBuildingInfo(GlobalVariables.SETDATAINFO_TYPE.BUILDINGBUY.getOrder(), data);
				
			}
			else{
				// On a failed placement only the ID and position are reported, each 0 when absent.
				int productID = response.optInt("BuildingID");
				int posX	  = response.optInt("PosX");
				int posY	  = response.optInt("PosY");
				
				nativeSetBuyBuildingFail(productID, posX, posY);
			}
					
		}
		else if(strJSONProtocol.equals(GlobalVariables.STR_PROTOCOL.UseInvenAnimal.toString())){
			if(strJSONResult.equals("Success")){

				// Passed to nativeSetBuyAnimalID as gold, exp and cash, each 0 when its key is
				// missing.
				int getAnimalGold=0, getAnimalExp=0, getAnimalCash=0;	
				AnimalInfo animal;
				
				getAnimalExp	= response.optInt("Exp");
				getAnimalGold	= response.optInt("Gold");
				getAnimalCash	= response.optInt("Cash");
				
				nativeSetBuyAnimalID(getAnimalGold, getAnimalExp, getAnimalCash);
						
				// Animal Data
				JSONObject jo;
				// AnimalData and MemberData are required. Mastery, reward, quest and collection
				// data are optional and are replaced by empty objects, so each native slot is
				// still set.
				jo = response.getJSONObject("AnimalData");
				animal = AnimalInfo.JSONObjectToAnimalInfo(jo);

				nativeSetAnimalInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALBUY.getOrder(), animal);

		        // UserInfo data
		        UserInfo  user;
				jo = response.getJSONObject("MemberData");
				user = UserInfo.JSONObjectToUserInfo(jo);
				
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.ANIMALBUY.getOrder(), user);
				
				// Mastery INFO
                MasteryInfo masteryInfo;
                if(!response.isNull("MasteryPoint")){
                	jo = response.getJSONObject("MasteryPoint");		
                	masteryInfo = MasteryInfo.JSONObjectToMasteryInfo(jo);
                }else
                	masteryInfo = new MasteryInfo();
		        		
				nativeSetMasteryInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALBUY.getOrder(), masteryInfo);
				
				RewardInfo rewardInfo;
                if(!response.isNull("MasteryReward")){
                	JSONObject sub_jo = response.getJSONObject("MasteryReward");
                	rewardInfo = RewardInfo.JSONObjectToRewardInfo(sub_jo);
                }else
                	rewardInfo = new RewardInfo();
                nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALBUY.getOrder(), rewardInfo);

				
				// Quest Data
				if(!response.isNull("QuestResultData")){
					JSONArray jArray = response.getJSONArray("QuestResultData");
					QuestInfo info;
					// Only the first quest entry is used, and an empty QuestResultData array
					// throws.
					info = QuestInfo.JSONObjectToQuestInfo(jArray.getJSONObject(0));
					nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALBUY.getOrder(), info);
	                
				}
				else {
					nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALBUY.getOrder(), new QuestInfo());
				}
				
                RewardInfo collectionReward;
                if(!response.isNull("CollectionReward")){
                	collectionReward = RewardInfo.JSONObjectToRewardInfo(response.getJSONObject("CollectionReward"));
                }else
                	collectionReward = new RewardInfo();
                
                // The mastery reward and the collection reward share the reward setter and are
                // told apart by the ANIMALBUY and ANIMALBUY_2 slots.
                nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALBUY_2.getOrder(), collectionReward);
			}
			
		}
		// Logged for every protocol and result, not only successful ones.
		Log.d("NETWORK", "USE INVEN SUCCESS");
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();		
	}
}
