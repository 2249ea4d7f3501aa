/*
 * Asks the quest-deletion endpoint to drop the given quest. On "Success" it hands native code the
 * returned quest list as a count plus an array, or 0 and null when "QuestResultData" is null or
 * absent. Whatever the result, it then sets the receive network state and raises the native
 * network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.quest;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpiredQuestPost extends ServerPost{

	private final String SUB_URL = "DelQuest.php";

	public boolean request(int i32QuestNo)
	{
		RequestParams requestParams = new RequestParams("QuestNo", String.valueOf(i32QuestNo));
		return super.request(SUB_URL, requestParams);
	}
	
	protected void success(JSONObject response) throws JSONException
	{
		super.success(response);
		
		if(strJSONResult.equals("Success") )
		{	
			if(response.isNull("QuestResultData"))
				nativeSetQuestCompleteList(0, null);
			else
			{
				if(response.isNull("QuestResultData") == false)
				{
					JSONArray QuestArray = response.getJSONArray("QuestResultData");
					QuestInfo[] arrayQuestInfo = new QuestInfo[3];
					int i = 0;
					// When the loop ends, i equals the number of entries copied, and that value is
					// the count passed with the array; unused slots of the three-slot array stay
					// null.
					for(i = 0; i < QuestArray.length(); i++)
						arrayQuestInfo[i] = QuestInfo.JSONObjectToQuestInfo(QuestArray.getJSONObject(i));
	
					nativeSetQuestCompleteList(i, arrayQuestInfo);
				}
				else
					nativeSetQuestCompleteList(0, null);
			}
			
			Log.d("NETWORK", "QUEST COMPLETE SUCCESS");
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
	
}
