/*
 * Confirms a purchase receipt with ReceiptConfirm_Olleh.php by TID and receipt TID, then updates
 * native user info from the reply. request stores its params in tparams so fail can repost the
 * same set. On a "Success" reply, success parses MemberData into a UserInfo. On either outcome it
 * then sets the receive state and fires the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqInAppConFirmOlleh;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptConfirm_Olleh extends ServerPost{
	private final String SUB_URL = "ReceiptConfirm_Olleh.php";
	private RequestParams tparams = null;
	private int count = 0;
	public ReceiptConfirm_Olleh() {

	}

	public boolean request( ReqInAppConFirmOlleh data ) {
		RequestParams params = new RequestParams();
		
		params.put("TID"          , String.valueOf( data.i32TID    )	);
		// strRecieptTID is put as given, while TID is converted with String.valueOf.
		params.put("ReceiptTID"   ,  data.strRecieptTID					);
		
		tparams = params;
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
 
		

		super.success(result);
		
		// Msg.
		if( strJSONResult.equals("Success")){		
			
			// A reply without MemberData makes getJSONObject throw, and the state and event calls
			// below are then skipped.
			UserInfo uInfo = UserInfo.JSONObjectToUserInfo( result.getJSONObject("MemberData") );
			this.nativeSetUserInfo( GlobalVariables.SETUSERINFO_TYPE.MSG.getOrder(), uInfo);
        }
			
		this.nativeSetNetworkState( GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder() );		
		this.nativeCallNetworkEvent();
	}
	
	@Override
	protected void fail() {
		// 20초 후 최대 두 번 재전송
		if( this.count <= 1 ) {
			try {
				sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.request(SUB_URL, this.tparams);
			this.count += 1;
		}else{
			super.fail();
		}
	}
}
