/*
 * Fetches the animal shop list from AnimalShop.php. On a Success result it converts each element
 * of the Animals array into AnimalData and passes the whole array to the native side. It then sets
 * the receive state and raises the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimalShopPost extends ServerPost {

	private final String SUB_URL = "AnimalShop.php";
	
	public AnimalShopPost() { }
	
	public boolean request( int i32Category ) {
		
		return super.request( SUB_URL, null );
		
	}
	
	@Override
	protected void success( JSONObject result ) throws JSONException {
		super.success(result);
		
		// strJSONResult is inherited from ServerPost and is read only after super.success has run;
		// nothing is forwarded for any other result.
		if( strJSONResult.equals( "Success" ) ) {
			JSONArray animaljArray = result.getJSONArray("Animals");
			int count = animaljArray.length();
			// The array is sized from the JSON length, so an empty Animals array passes a count of
			// 0 and a zero-length array.
			AnimalData animalsArray[] = new AnimalData[count];
					
			for( int i = 0; i < count; ++i ) {
				animalsArray[i] = AnimalData.JSONObjectToThis( animaljArray.getJSONObject(i) );
			}
			nativeSetPacketMsgAnimalData( count, animalsArray );

			Log.d( "NETWORK", "GET ANIMAL DATA SUCCESS" );

			// The state is set before the event is raised, so the data and state are both in place
			// when the event fires.
			nativeSetNetworkState( GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );
			nativeCallNetworkEvent();
		}
	}
}
