/*
 * Feeds several animals in one call to MealAnimals.php and forwards the batch results to native
 * code. On "Success", success converts each of four optional arrays and sends it with its count:
 * animal data, mastery data, mastery rewards and the IDs of failed animals. Member and quest
 * records follow, with empty objects used when absent. The receive network state and
 * callNetworkEvent run whatever the result, but the data setters run only on Success.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.AnimalFeedingList;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MealAnimalsPost extends ServerPost {
	private final String SUB_URL="MealAnimals.php";
	
	public MealAnimalsPost(){
		
	}
	
	public boolean request(AnimalFeedingList reqData)
	{
		RequestParams param = new RequestParams();
		// Each ID becomes an indexed field, AnimalID[0], AnimalID[1] and so on; i32Count must not
		// exceed dataID's length, and a count of 0 sends only MapNo.
		for(int i=0; i<reqData.i32Count; i++){
			param.put("AnimalID["+i+"]", String.valueOf(reqData.dataID[i]));
		}
		param.put("MapNo", String.valueOf(reqData.i32MapNo));
		return super.request(SUB_URL,param);
	}

	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		int num;
        // These arrays stay null unless their key is present; num is reused for each array's
        // length in turn.
        AnimalInfo[] parsedAnimal = null;
        MasteryInfo[] parsedMastery = null;
        RewardInfo[] parsedReward = null;
        int[] failID = null;
		if (strJSONResult.equals("Success")) {
			// 동물 데이터가 NULL 이 아닐 때 처리 할 내용
			if (!response.isNull("AnimalData")) {
				JSONArray arrAnimal = response.getJSONArray("AnimalData");
				num = arrAnimal.length();
				parsedAnimal = new AnimalInfo[num];
				for (int i = 0; i < num; i++) {
					parsedAnimal[i] = AnimalInfo.JSONObjectToAnimalInfo(arrAnimal.getJSONObject(i));
				}
				// The count sent equals the array length, e.g. three entries in AnimalData give
				// num 3 and a three-element array.
				nativeSetAnimalFeedingListAnimalInfo(num,parsedAnimal);
			} else {
				Log.d("TEST", "'AnimalData' is null");
				// A null AnimalData is reported as count 0 with a null array rather than being
				// skipped.
				nativeSetAnimalFeedingListAnimalInfo(0,null);
			}
			
			// 마스터리 데이터가 NULL 이 아닐 때 처리 할 내용
			if (!response.isNull("AnimalList")) {
				JSONArray arrMastery = response.getJSONArray("AnimalList");
				num = arrMastery.length();
				parsedMastery = new MasteryInfo[num];
				for (int i = 0; i < num; i++) {
					parsedMastery[i] = MasteryInfo.JSONObjectToMasteryInfo(arrMastery.getJSONObject(i));
				}
				// AnimalList entries are parsed as MasteryInfo, one per entry, and sent with their
				// count.
				nativeSetAnimalFeedingListMasteryInfo(num,parsedMastery);
			} else {
				Log.d("TEST", "'AnimalList' is null");
				nativeSetAnimalFeedingListMasteryInfo(0,null);
			}
			// 마스터리 보상 데이터가 NULL 이 아닐 때 처리 할 내용
			if (!response.isNull("MasteryReward")) {
				JSONArray arrReward = response.getJSONArray("MasteryReward");
				num = arrReward.length();
				parsedReward = new RewardInfo[num];
				for (int i = 0; i < num; i++) {
					parsedReward[i] = RewardInfo.JSONObjectToRewardInfo(arrReward.getJSONObject(i));
				}
				// MasteryReward is a JSON array in this reply, parsed into one RewardInfo per
				// entry.
				nativeSetAnimalFeedingListMasteryReward(num,parsedReward);
			} else {
				Log.d("TEST", "'MasteryReward' is null");
				nativeSetAnimalFeedingListMasteryReward(0,null);
			}
			// 실패 리스트 데이터가 NULL 이 아닐 때 처리 할 내용
			if (!response.isNull("FailList")) {
				JSONArray arrFail = response.getJSONArray("FailList");
				num = arrFail.length();
				failID = new int[num];
				for (int i = 0; i < num; i++) {
					JSONObject fail = arrFail.getJSONObject(i);
					// Only the AnimalID of each FailList object is kept, so native code receives a
					// plain int array of the animals that failed.
					failID[i] = fail.getInt("AnimalID");
				}
				nativeSetAnimalFeedingListFailList(num,failID);
			} else {
				Log.d("TEST", "'FailList' is null");
				nativeSetAnimalFeedingListFailList(0,null);
			}
			// userinfo 변경에 대한 정보가 필요한 경우 
			UserInfo userInfo = new UserInfo();
			// When MemberData is null, the empty UserInfo created above is sent, so native code
			// always gets a member record on Success.
			if (!response.isNull("MemberData")) {
				userInfo = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
				nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.MEALANIMALS.getOrder(), userInfo);
			}else{
				 nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.MEALANIMALS.getOrder(), userInfo);
			}
			if (!response.isNull("QuestResultData")) {
                JSONArray arrQuest = response.getJSONArray("QuestResultData");
                // Only the first quest result is read; an empty array makes getJSONObject(0)
                // throw.
                JSONObject jsonQuest = arrQuest.getJSONObject(0);
				QuestInfo questInfo = QuestInfo.JSONObjectToQuestInfo(jsonQuest);
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.MEALANIMALS.getOrder(), questInfo);
			} else {
				QuestInfo questInfo = new QuestInfo();
				nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.MEALANIMALS.getOrder(), questInfo);
			}
			
			Log.d("NETWORK", "MEAL ANIMALS SUCCESS");
		}
		
		// This runs outside the Success check, so native code is notified even when the result is
		// not Success and no data was set.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	
	}
	
	
	 /**
	  * Overrides fail with an empty body, so nothing here runs when this request fails.
	  */
	 protected void fail() {
	    }

}
