/*
 * Fetches an in-app product list from InAppProducts.php and forwards it to native code; request
 * chooses which package name the server is asked about. success parses the Products array into
 * InAppData objects and hands the count and array to nativeSetPacketMsgInAppData. On both outcomes
 * it then sets the receive network state and fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.InAppData;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppProducts extends ServerPost{
	private final String SUB_URL = "InAppProducts.php";
	public InAppProducts() {
		
	}
	
	/**
	 * pNo selects the BundleIdentifier that is sent. 1 sends the fixed package string below, while
	 * 0 and every other value send this app's own package name, so pNo 2 behaves like pNo 0.
	 */
	public boolean request(int pNo) {
		RequestParams params = new RequestParams();
		if( pNo == 0 )
		{
			params.put("BundleIdentifier" , mainActivity.getPackageName());
		}
		else if ( pNo == 1)
		{
			params.put("BundleIdentifier" , "com.daldavel.tinyfarm.normal.freefull.google.cn.android.common");
		}
		else{ //기타등등
			params.put("BundleIdentifier" , mainActivity.getPackageName());
		}
		
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
 
		

		super.success(result);
		if( strJSONResult.equals("Success")){		
			
			int            nDataSize     = 0;
			JSONArray      productjArray  = null;
			
			// A missing or null Products key yields a native call with size 0 and a null array. An
			// empty array yields size 0 with a zero-length array.
			if( !result.isNull( "Products" )){
				productjArray  = result.getJSONArray( "Products" );
                
            	nDataSize = productjArray.length();
            	InAppData[] inAppArray = new InAppData[nDataSize];
            	for( int i = 0; i < nDataSize; i++)
            	{		
            		inAppArray[i] = InAppData.JSONObjectToThis( productjArray.getJSONObject( i ));
            	}		
            	
            	this.nativeSetPacketMsgInAppData( nDataSize, inAppArray );
            }else{
            	this.nativeSetPacketMsgInAppData( nDataSize, null );
            }
			
			Log.d("NETWORK", "GET IN APP PRODUCTS SUCCESS");
			
		}else{
			Log.d("NETWORK", "GET IN APP PRODUCTS FAIL");
		}
			
		// These two calls run after either branch, so native code is notified even when the reply
		// was not "Success". The state is set before the event is fired.
		this.nativeSetNetworkState( GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );		
		this.nativeCallNetworkEvent();
	}
}
