/*
 * Sends a purchase receipt, keyed by receiving user number and order key, to
 * ReceiptInAppProduct_Samsung.php and applies the returned member data to native user state.
 * request stores its params in tparams so fail can resend the identical set. On a "Success" reply,
 * success parses MemberData into a UserInfo for nativeSetUserInfo with the MSG type. On either
 * outcome it then raises the receive state and the network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppReceipt_Samsung_Global;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

//삼성 Global Version 작업
public class InAppReceipt_SamsungGlobalPost extends ServerPost{
	private final String SUB_URL = "ReceiptInAppProduct_Samsung.php";
	/**
	 * Holds the last parameters built by request; fail resends this same object, so request must
	 * have run before any fail.
	 */
	private RequestParams tparams = null;
	/**
	 * Number of resends already made. It is not reset by request, so one instance shares the
	 * budget across all its requests.
	 */
	private int count = 0;
	public InAppReceipt_SamsungGlobalPost() {
		
	}

	public boolean request( InAppReceipt_Samsung_Global data ) {
		RequestParams params = new RequestParams();
		
		params.put("RecvUserNo"     , String.valueOf( data.i32RecvUserNo )   	);
		params.put("OrderKey"		, String.valueOf( data.strOrderKey )		);
		params.put("BundleIdentifier", mainActivity.getPackageName());
		tparams = params;
		
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
 
		

		super.success(result);
		
		// Msg.
		if( strJSONResult.equals("Success")){		
			
			// getJSONObject throws JSONException if MemberData is absent, and success then exits
			// before the state and event calls below.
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
