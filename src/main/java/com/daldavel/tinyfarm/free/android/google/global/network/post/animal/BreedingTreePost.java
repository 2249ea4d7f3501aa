/*
 * Loads breeding combinations from BreedingTree.php with no parameters. On a Success result it
 * converts each BreedingTree element to AnimalMateData and hands the array to the native side. It
 * then sets the receive state and raises the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.animal;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.AnimalMateData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreedingTreePost extends ServerPost {
	
	private final String SUB_URL = "BreedingTree.php";
	
	public BreedingTreePost() { }
	
	public boolean request() {
		
		return super.request( SUB_URL, null );
		
	}
	
	@Override
	protected void success( JSONObject result ) throws JSONException {
		super.success(result);
		
		if( strJSONResult.equals( "Success" ) ) {
		
			// A missing or null BreedingTree is sent as a count of 0 with a null array, not as an
			// empty array.
			if( !result.isNull("BreedingTree") ) {
				JSONArray animaljArray = result.getJSONArray("BreedingTree");
				int count = animaljArray.length();
				AnimalMateData animalsArray[] = new AnimalMateData[count];
						
				for( int i = 0; i < count; ++i ) {
					animalsArray[i] = AnimalMateData.JSONObjectToThis( animaljArray.getJSONObject(i) );
				}
				nativeSetPacketMsgMateData( count, animalsArray );
			} else {
				nativeSetPacketMsgMateData( 0, null );
			}
			
			Log.d( "NETWORK", "GET ANIMAL DATA SUCCESS" );

			nativeSetNetworkState( GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );
			nativeCallNetworkEvent();
		}
	}
	
}
