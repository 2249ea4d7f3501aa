/*
 * Sends a user, an animal ID and a map number to ConfirmLove.php. On a Success result it pushes
 * the returned animal and the quest info to the ANIMALCONFIRM slots. It also stores the confirmed
 * ID, with an empty QuestInfo standing in when no quest data came back. The receive state and
 * network event are raised whatever the result string is.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.LoveAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmLoveAnimalPost extends ServerPost {

	private final String SUB_URL = "ConfirmLove.php";
	
	public ConfirmLoveAnimalPost() { }
	
	public boolean request( LoveAnimal loveAnimal ) {
		
		RequestParams params = new RequestParams();
		params.put( "UserNo", String.valueOf( loveAnimal.i32UserNo ) );
		params.put( "AnimalID", String.valueOf( loveAnimal.i32AnimalID ) );
		params.put("MapNo", String.valueOf( loveAnimal.i32MapNo ) );
		
		return super.request( SUB_URL, params );
		
	}
	
	@Override
	protected void success( JSONObject result ) throws JSONException {
		super.success(result);
		
		if( strJSONResult.equals( "Success" ) ) {
			AnimalInfo animal = AnimalInfo.JSONObjectToAnimalInfo( result.getJSONObject("AnimalData") );
			nativeSetAnimalInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALCONFIRM.getOrder(), animal );
			
			if( !result.isNull("QuestResultData") ) {
				// Here QuestResultData is read as a single object, whereas BreedingAnimalPost
				// reads it as an array.
				QuestInfo quest = QuestInfo.JSONObjectToQuestInfo( result.getJSONObject("QuestResultData") );
				nativeSetQuestInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALCONFIRM.getOrder(), quest );
			} else {
				nativeSetQuestInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALCONFIRM.getOrder(), new QuestInfo() );
			}
			
			// optInt returns 0 when AnimalID is missing or not numeric, so no exception is raised
			// here.
			nativeSetAnimalConfirmID( result.optInt( "AnimalID" ) );
		}
		
		// Sits outside the Success check, so the native side gets the event even when the result
		// is not Success.
		Log.d( "NETWORK", "ANIMAL CONFIRM SUCCESS" );

		nativeSetNetworkState( GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );
		nativeCallNetworkEvent();
		
	}
}
