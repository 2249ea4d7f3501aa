/*
 * Sends two animal IDs and a map number to BreedingAnimal.php. On a Success result it decodes both
 * parents and the baby, and places the baby at its parents' midpoint. It then pushes the three
 * animals, the member data, the optional quest, mastery and reward blocks to native slots. Each
 * optional block falls back to an empty object, so every slot is written on success. Finally it
 * sets the receive state and raises the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.MasteryInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.QuestInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.RewardInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.MateAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BreedingAnimalPost extends ServerPost {

	private final String SUB_URL = "BreedingAnimal.php";
	
	public BreedingAnimalPost() { }
	
	public boolean request( MateAnimal mateAnimal ) {
		
		// This RequestParams constructor takes the first key/value pair directly; the remaining
		// keys are added with put.
		RequestParams params = new RequestParams("AnimalID1", String.valueOf( mateAnimal.i32AnimalID_0 ) );
		params.put( "AnimalID2", String.valueOf( mateAnimal.i32AnimalID_1 ) );
		params.put( "MapNo", String.valueOf( mateAnimal.i32MapNo ) );
		
		return super.request( SUB_URL, params );
		
	}
	
	@Override
	protected void success( JSONObject result ) throws JSONException {
		super.success(result);
		
		if( strJSONResult.equals( "Success" ) ) {
			// getJSONObject throws JSONException if a key is missing; PostThread catches that and
			// reports the error to the native side.
			AnimalInfo animal_0 = AnimalInfo.JSONObjectToAnimalInfo( result.getJSONObject("AnimalData1") );
			AnimalInfo animal_1 = AnimalInfo.JSONObjectToAnimalInfo( result.getJSONObject("AnimalData2") );
			AnimalInfo animal_2 = AnimalInfo.JSONObjectToAnimalInfo( result.getJSONObject("BabyAnimalData") );
						
			// Place the baby midway between its parents
			animal_2.i32PosiX = (animal_0.i32PosiX + animal_1.i32PosiX) / 2;
			// Java int division truncates toward zero, so parents at Y 10 and 15 give 12, and
			// parents at -3 and 0 give -1.
			animal_2.i32PosiY = (animal_0.i32PosiY + animal_1.i32PosiY) / 2;
			

			// Slots ANIMALMATE_1, _2 and _3 carry the first parent, the second parent and the
			// baby, in that order.
			nativeSetAnimalInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_1.getOrder(), animal_0 );
			nativeSetAnimalInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_2.getOrder(), animal_1 );
			nativeSetAnimalInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_3.getOrder(), animal_2 );
			
			UserInfo user = UserInfo.JSONObjectToUserInfo( result.getJSONObject("MemberData") );
			nativeSetUserInfo( GlobalVariables.SETUSERINFO_TYPE.ANIMALMATE.getOrder(), user );
			
			// isNull is true when the key is absent or JSON null. Here the quest data is an array
			// and only element 0 is used, so an empty array throws JSONException.
			if( !result.isNull("QuestResultData") ) {
				QuestInfo quest = QuestInfo.JSONObjectToQuestInfo( result.getJSONArray("QuestResultData").getJSONObject(0) );
				nativeSetQuestInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_1.getOrder(), quest );
			} else {
				nativeSetQuestInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_1.getOrder(), new QuestInfo() );
			}
			
			if( !result.isNull("MasteryPoint") ) {
				MasteryInfo mastery = MasteryInfo.JSONObjectToMasteryInfo( result.getJSONObject("MasteryPoint") );
				nativeSetMasteryInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_1.getOrder(), mastery );
			} else {
				nativeSetMasteryInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_1.getOrder(), new MasteryInfo() );
			}
			
			// The mastery reward uses reward slot ANIMALMATE_1 and the collection reward uses slot
			// ANIMALMATE_2.
			if( !result.isNull( "MasteryReward" ) ) {
				RewardInfo reward = RewardInfo.JSONObjectToRewardInfo( result.getJSONObject("MasteryReward") );
				nativeSetRewardInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_1.getOrder(), reward );
			} else {
				nativeSetRewardInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_1.getOrder(), new RewardInfo() );
			}
			
			if( !result.isNull( "CollectionReward" ) ) {
				RewardInfo reward = RewardInfo.JSONObjectToRewardInfo( result.getJSONObject("CollectionReward") );
				nativeSetRewardInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_2.getOrder(), reward );
			} else {
				nativeSetRewardInfo( GlobalVariables.SETDATAINFO_TYPE.ANIMALMATE_2.getOrder(), new RewardInfo() );
			}
			

			Log.d( "NETWORK", "MATE ANIMAL SUCCESS" );

			// Reached only on Success; for any other result this override raises no event.
			nativeSetNetworkState( GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );
			nativeCallNetworkEvent();
		}
		
	}
}
