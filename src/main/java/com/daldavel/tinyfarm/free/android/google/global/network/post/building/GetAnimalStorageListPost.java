/*
 * Asks GetAnimalStorageList.php for the animals stored on one map and passes them to
 * nativeSetAnimalStorageList as a count plus an array built entry by entry from the "Animals"
 * list. The list is passed on only when the result is "Success", but the receive state and network
 * event follow in every case.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.building;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAnimalStorageListPost extends ServerPost
{	
	private final String SUB_URL = "GetAnimalStorageList.php";

	public GetAnimalStorageListPost(){
		super();
	}

	//--------------------------------------------------------------------------------------------
	public boolean request(int MapNo)
	{
		RequestParams params;
		
		// The constructor form builds the params with MapNo as their only entry.
		params = new RequestParams("MapNo",String.valueOf(MapNo));
				
		return super.request(SUB_URL, params);
	}	
	
	
	//--------------------------------------------------------------------------------------------
	@Override
	protected void success(JSONObject jsonObject) throws JSONException
	{
		super.success(jsonObject);
		if(strJSONResult.equals("Success"))
		{
			// A missing or JSON-null "Animals" gives count 0 with a null array, while an empty
			// list gives count 0 with a zero-length array.
			if (!jsonObject.isNull("Animals"))
			{
				JSONArray arrayAnimals = jsonObject.getJSONArray("Animals");
				int length = arrayAnimals.length();
				
				// The array is sized from the list, so the count and the array length agree; three
				// entries give length 3, filled at indexes 0 to 2.
				AnimalInfo animalInfos[] = new AnimalInfo[length];
				
				for(int i = 0; i < length ; i++) {
					animalInfos[i] = AnimalInfo.JSONObjectToAnimalInfo(arrayAnimals.getJSONObject(i));
				}
				nativeSetAnimalStorageList(length, animalInfos);
				
			}
			else 
			{
				Log.d("TEST", "'Animals' is null");
				nativeSetAnimalStorageList(0, null);
			}
			Log.d("NETWORK", "GET ANIMAL STORAGE LIST SUCCESS");
		}		
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		callNetworkEvent();
	}

}
