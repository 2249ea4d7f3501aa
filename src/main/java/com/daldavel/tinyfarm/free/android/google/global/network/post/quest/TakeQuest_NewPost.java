/*
 * Requests a new quest of a given type and forwards the returned quest list to native code. It
 * sends 0 and null instead when the result is not "Success" or "QuestResultData" is null. Every
 * result then sets the receive network state and raises the native network event.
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

public class TakeQuest_NewPost extends ServerPost{

	private final String SUB_URL = "TakeQuest_New.php";

	public boolean request(int i32ItemNo, int i32Type)
	{
		RequestParams requestParams = new RequestParams();
		// The first argument, named i32ItemNo, is sent as "UserNo", and the second is sent as
		// "QuestType".
		requestParams.put("UserNo", String.valueOf(i32ItemNo));
		requestParams.put("QuestType", String.valueOf(i32Type));
		
		return super.request(SUB_URL, requestParams);
	}
	
	protected void success(JSONObject response) throws JSONException
	{
		super.success(response);
		
		if(strJSONResult.equals("Success") )
		{
			if( response.isNull("QuestResultData") == false )
			{
				JSONArray QuestArray = response.getJSONArray("QuestResultData");
				QuestInfo[] arrayQuestInfo = new QuestInfo[3];
				int i = 0;
				// When the loop ends, i holds the number of quests converted, which becomes the
				// count handed to native code with the array.
				for(i = 0; i < QuestArray.length(); i++)
					arrayQuestInfo[i] = QuestInfo.JSONObjectToQuestInfo(QuestArray.getJSONObject(i));

				nativeSetQuestList(i, arrayQuestInfo);
			}
			else
			{
				nativeSetQuestList(0, null);
			}
		}
		else
		{
			nativeSetQuestList(0, null);
		}
		
		Log.d("NETWORK", "GET QUEST LIST SUCCESS");
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
	
}
