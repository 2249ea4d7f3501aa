/*
 * Sends a user number, animal ID, love point value and map number to LoveAnimals.php and pushes
 * the results into native code. On "Success" it passes the gold, experience and happiness gains.
 * It then sends member, quest, animal, mastery and mastery-reward records tagged with ANIMALLOVE
 * order values. Any other result reports the animal with zero gains. Both paths end by setting the
 * receive network state and calling callNetworkEvent.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.LoveAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoveAnimalsPost extends ServerPost {
	private final String SUB_URL="LoveAnimals.php";
	
	public LoveAnimalsPost(){
		
	}
	
	public boolean request(LoveAnimal reqData)
	{
		RequestParams param = new RequestParams();
		// The four fields come straight from the LoveAnimal packet, each converted with
		// String.valueOf to a decimal string.
		param.put("UserNo", String.valueOf(reqData.i32UserNo));
		param.put("AnimalID", String.valueOf(reqData.i32AnimalID));
		param.put("Love", String.valueOf(reqData.i32LovePoint));
		param.put("MapNo", String.valueOf(reqData.i32MapNo));
		
		return super.request(SUB_URL,param);
	}

	protected void success(JSONObject response) throws JSONException {
		super.success(response);
		int animalID;//동물 아이디 
		// getInt throws JSONException if AnimalID is missing, so nothing below, including the
		// network-state update, runs for such a reply.
		animalID = response.getInt("AnimalID");
		if (strJSONResult.equals("Success"))
		{
            // Missing or non-numeric gain values become 0 through optInt, e.g. a reply with only
            // Gold=30 reports 30 gold, 0 experience and 0 happiness.
            int con_get_gold = response.optInt("Gold");
            int con_get_exp = response.optInt("Exp");
            int con_lover_happiness = response.optInt("Happiness");
            nativeSetLoveAnimalID(animalID, con_get_gold, con_get_exp, con_lover_happiness);
			
            {
                // 동물 돌보기 후 UserInfo 가 날라온다면 동물 돌보기 이후 나오는 결과들을 처리해 준다.
                // (ex. 돈 경험치 쓰기 , 퀘스트 클리어 , 동물 경험치 작용)
                UserInfo userInfo = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
                // MemberData and AnimalData are fetched with getJSONObject and are required;
                // QuestResultData, MasteryPoint and MasteryReward fall back to empty objects.
                nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.ANIMALLOVE.getOrder(), userInfo);
                // 퀘스트가 있다면 퀘스트를 처리해 준다.
                if (!response.isNull("QuestResultData")) {
                    JSONArray arrQuest = response.getJSONArray("QuestResultData");
                    // Only index 0 of QuestResultData is read; further entries are ignored and an
                    // empty array throws.
                    QuestInfo questInfo = QuestInfo.JSONObjectToQuestInfo(arrQuest.getJSONObject(0));
                    nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALLOVE.getOrder(), questInfo);
                } else {
                    QuestInfo questInfo = new QuestInfo();
                    nativeSetQuestInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALLOVE.getOrder(), questInfo);
                }
                // 동물 돌보기 이후의 동물의 정보를 갱신해 준다.
                AnimalInfo animalInfo = AnimalInfo.JSONObjectToAnimalInfo(response.getJSONObject("AnimalData"));
                nativeSetAnimalInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALLOVE.getOrder(), animalInfo);
                // MasteryPoint 가 없으면 빈 마스터리 정보를 넘겨준다.
                if (!response.isNull("MasteryPoint")) {
                    MasteryInfo masteryInfo = MasteryInfo.JSONObjectToMasteryInfo(response.getJSONObject("MasteryPoint"));
                    nativeSetMasteryInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALLOVE.getOrder(), masteryInfo);
                } else {
                    MasteryInfo masteryInfo = new MasteryInfo();
                    nativeSetMasteryInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALLOVE.getOrder(), masteryInfo);
                }
                // 마스터리 레벨업을 했다면 보상에 대한 정보가 날라와 저장해 준다.
                if (!response.isNull("MasteryReward")) {
                    RewardInfo rewardInfo = RewardInfo.JSONObjectToRewardInfo(response.getJSONObject("MasteryReward"));
                    nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALLOVE.getOrder(), rewardInfo);
                } else {
                    RewardInfo rewardInfo = new RewardInfo();
                    // Sending an empty RewardInfo when no reward came keeps the native side
                    // receiving one reward record per successful action.
                    nativeSetRewardInfo(GlobalVariables.SETDATAINFO_TYPE.ANIMALLOVE.getOrder(), rewardInfo);
                }
            }
		}
		else{
			// Zero gains for a non-Success result; no member, quest, animal, mastery or reward
			// records are sent.
			nativeSetLoveAnimalID(animalID, 0, 0, 0);
		}
		Log.d("NETWORK", "LOVE ANIMAL SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		// callNetworkEvent runs on both branches, after the receive state has been set.
		callNetworkEvent();
	
	}

}
