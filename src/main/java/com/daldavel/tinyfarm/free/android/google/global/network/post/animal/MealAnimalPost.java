/*
 * Feeds one animal through MealAnimal.php, sending its ID, a use-cash flag and the map number, and
 * forwards the results to native code. On "Success" it passes the gold and experience gains. It
 * then sends animal, member, quest, mastery, mastery-reward and collection-reward records, using
 * ANIMALFEEDING order values and ANIMALFEEDING_COLLECTION for the collection reward. Other results
 * report zero gains. Both paths finish with the receive network state and callNetworkEvent.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFeedingAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MealAnimalPost extends ServerPost {
	private final String SUB_URL="MealAnimal.php";
	
	public MealAnimalPost(){
		
	}
	
	public boolean request(ReqFeedingAnimal reqData)
	{
		RequestParams param = new RequestParams();
		param.put("AnimalID", String.valueOf(reqData.i32AnimalID));
		// The int cast makes String.valueOf print the numeric value, so a flag of 1 is sent as
		// "1".
		param.put("UseCash", String.valueOf((int) reqData.cUseCash));
		param.put("MapNo", String.valueOf(reqData.i32MapNo));
		
		
		return super.request(SUB_URL,param);
	}

	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		int animalID;//동물 아이디 
		// AnimalID is required; getInt throws JSONException without it, and then none of the
		// native calls below happen.
		animalID = response.getInt("AnimalID");
		if (strJSONResult.equals("Success"))
		{
            int con_get_gold = response.optInt("Gold");
            int con_get_exp = response.optInt("Exp");
            // optInt turns a missing Gold or Exp into 0 before both are passed along with the
            // animal ID.
            nativeSetFeedingAnimalID(animalID, con_get_gold, con_get_exp);
			
			{
                // AnimalData and MemberData are read with getJSONObject, so both must be present
                // on a Success reply.
                AnimalInfo animalInfo = AnimalInfo.JSONObjectToAnimalInfo(response.getJSONObject("AnimalData"));
                nativeSetAnimalInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALFEEDING.getOrder(), animalInfo);
                
                UserInfo userInfo = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
                nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.ANIMALFEEDING.getOrder(), userInfo);
                
                if (!response.isNull("QuestResultData")) {
                    JSONArray arrQuest = response.getJSONArray("QuestResultData");
                    // Only the first quest result is used, and an empty QuestResultData array
                    // throws JSONException.
                    QuestInfo questInfo = QuestInfo.JSONObjectToQuestInfo(arrQuest.getJSONObject(0));
                    nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALFEEDING.getOrder(), questInfo);
                }else {
                    QuestInfo questInfo = new QuestInfo();
                    nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALFEEDING.getOrder(), questInfo);
                }
                // Unlike the quest and reward keys, MasteryPoint has no null check, so a Success
                // reply without it throws here.
                MasteryInfo masteryInfo = MasteryInfo.JSONObjectToMasteryInfo(response.getJSONObject("MasteryPoint"));
                nativeSetMasteryInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALFEEDING.getOrder(), masteryInfo);
                if (!response.isNull("MasteryReward")) {
                    RewardInfo rewardInfo = RewardInfo.JSONObjectToRewardInfo(response.getJSONObject("MasteryReward"));
                    // A mastery reward and a collection reward are sent with different order
                    // values, so both can be delivered for one feeding.
                    nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALFEEDING.getOrder(), rewardInfo);
                } else {
                    RewardInfo rewardInfo = new RewardInfo();
                    nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALFEEDING.getOrder(), rewardInfo);
                }
                
                // 컬렉션 보상에 대한 처리 
                if (!response.isNull("CollectionReward")) {
                    RewardInfo rewardInfo = RewardInfo.JSONObjectToRewardInfo(response.getJSONObject("CollectionReward"));
                    // CollectionReward is tagged ANIMALFEEDING_COLLECTION; when it is null an
                    // empty RewardInfo goes under the same tag.
                    nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALFEEDING_COLLECTION.getOrder(), rewardInfo);
                } else {
                    RewardInfo rewardInfo = new RewardInfo();
                    nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALFEEDING_COLLECTION.getOrder(), rewardInfo);
                }
            }
		}
		else{
			// A non-Success result reports the animal with 0 gold and 0 experience and sends no
			// other records.
			nativeSetFeedingAnimalID(animalID, 0, 0);
		}
		Log.d("NETWORK", "MEAL ANIMAL SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		// Network state and event are updated after either branch, state first.
		callNetworkEvent();
	
	}

}
