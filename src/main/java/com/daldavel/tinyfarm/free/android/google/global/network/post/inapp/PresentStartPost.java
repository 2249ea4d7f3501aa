/*
 * Tells PresentStart.php that a gift of a product from one user to another is starting, and passes
 * the server's echoed numbers to native code. request posts the sender, receiver and product
 * numbers from a SendGift. success reads the same three fields from a "Success" reply and passes
 * them to nativeSetCheckGift. On either outcome it then sets the receive state and fires the
 * network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.SendGift;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentStartPost extends ServerPost{
	private final String SUB_URL = "PresentStart.php";
	public PresentStartPost() {
		
	}
	
	public boolean request( SendGift sendGift ) {
		
		RequestParams params = new RequestParams();
		
		params.put("UserNo"      , String.valueOf(sendGift.i32UserNo));
		params.put("RecvUserNo"  , String.valueOf(sendGift.i32ReceiveUserNo));
		params.put("ProductNo"   , String.valueOf(sendGift.i32ProductNo));
		
		return super.request(SUB_URL, params);
	}
	
	@Override
	protected void success(JSONObject result) throws JSONException {
 
		

		super.success(result);
		// Msg.
		if( strJSONResult.equals("Success")){
				
			// optInt returns 0 for a missing or non-numeric key, so native code can receive 0 for
			// any of these three numbers instead of an exception.
			int i32UserNo       = result.optInt("UserNo");
			int i32RecieveUserNo= result.optInt("RecvUserNo");
			int i32ProductNo    = result.optInt("ProductNo");
			this.nativeSetCheckGift( i32UserNo, i32RecieveUserNo, i32ProductNo );
			
        }else{
        	Log.d("NETWORK", "PRESENT START  FAIL");
        			
        }
			
		this.nativeSetNetworkState( GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );		
		this.nativeCallNetworkEvent();
	}

}
