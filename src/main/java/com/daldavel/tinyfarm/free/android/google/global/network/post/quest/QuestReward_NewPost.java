/*
 * Claims the reward for a quest number. On "Success" it pushes the updated member data, the reward
 * values from "RewardData" and the follow-up quest list to native code. A failure result skips all
 * three updates but still reaches the log line, the receive state and the native network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.quest;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestReward_NewPost extends ServerPost{

	private final String SUB_URL = "QuestReward_New.php";

	public boolean request(int aQuestNo)
	{
		RequestParams requestParams = new RequestParams("QuestNo", String.valueOf(aQuestNo));
		return super.request(SUB_URL, requestParams);
	}
	
	protected void success(JSONObject response) throws JSONException
	{
		super.success(response);
		
		if(strJSONResult.equals("Success") )
		{
			UserInfo userInfo = UserInfo.JSONObjectToUserInfo(response.getJSONObject("MemberData"));
			// Member data is applied with the same QUESTCOMPLETE type that CompleteQuestPost uses,
			// before any reward values are read.
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.QUESTCOMPLETE.getOrder(), userInfo);
			
			JSONObject jRewardData = response.getJSONObject("RewardData");
			int i32QuestNo=0, i32QuestType=0, i32RewardCash=0, i32RewardGold=0, i32RewardProductNo=0, i32RewardXP=0;
			// optInt falls back to 0 for a missing field, so native code receives 0 for any reward
			// the server leaves out.
			i32QuestNo = jRewardData.optInt("QuestNo");
			i32QuestType = jRewardData.optInt("QuestType");
			i32RewardCash = jRewardData.optInt("RewardCash");
			i32RewardGold = jRewardData.optInt("RewardGold");
			i32RewardProductNo = jRewardData.optInt("RewardProductNo");
			i32RewardXP = jRewardData.optInt("RewardXP");
			nativeSetRewardData(i32QuestNo, i32QuestType, i32RewardCash, i32RewardGold, i32RewardProductNo, i32RewardXP);
			
			if(response.isNull("QuestResultData") == false)
			{
				JSONArray QuestArray = response.getJSONArray("QuestResultData");
				QuestInfo[] arrayQuestInfo = new QuestInfo[3];
				int i = 0;
				// The count sent is the loop's final i, which is how many entries were converted;
				// slots past it stay null.
				for(i = 0; i < QuestArray.length(); i++)
					arrayQuestInfo[i] = QuestInfo.JSONObjectToQuestInfo(QuestArray.getJSONObject(i));

				nativeSetQuestCompleteList(i, arrayQuestInfo);
			}
			else
				nativeSetQuestCompleteList(0, null);
				
		}
		
		Log.d("NETWORK", "QUEST COMPLETE SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
	
}
