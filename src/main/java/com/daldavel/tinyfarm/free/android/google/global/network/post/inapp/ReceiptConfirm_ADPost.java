/*
 * Confirms a purchase result with ReceiptConfirm_AD.php, sending user, receiver and order numbers
 * plus a Receipt value chosen by the market result code. For result code 1 the Receipt is an MD5
 * hex digest of the user name joined with a key; codes 2 and 3 send a fixed word. The params are
 * kept in tparams so fail can resend them after a wait. A "Success" reply updates native user info
 * from MemberData before the receive state and network event are raised.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReceiptConfirm_AD;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptConfirm_ADPost extends ServerPost{
	private final String SUB_URL = "ReceiptConfirm_AD.php";
	private RequestParams tparams = null;
	private int count = 0;
	public ReceiptConfirm_ADPost() {

	}

	public boolean request( ReceiptConfirm_AD data ) {
		RequestParams params = new RequestParams();
		
		params.put("UserNo"        , String.valueOf( data.i32UserNo )     	);
		params.put("RecvUserNo"    , String.valueOf( data.i32RecvUserNo )	);
		params.put("OrderID"    , String.valueOf( data.i32OrderID )	);
		

		// Concatenation appends the key's decimal form to the name, so name "abc" and key 7 give
		// "abc7", the hashed input.
		String l_idPw = data.strUserName+data.i32Key;
		String strHashData = "";
		// cMarketResult 1 hashes, 2 sends "Fail", 3 sends "Cancel", and any other value leaves
		// Receipt as the empty string.
		switch (data.cMarketResult)
		{
		case 1:
		{
			MessageDigest	md = null;
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			md.update(l_idPw.getBytes());
			// BigInteger with signum 1 reads the 16 digest bytes as a non-negative number, and
			// toString(16) drops leading zero digits. The loop below therefore left-pads with '0'
			// until the hex form is 32 characters.
			strHashData = new BigInteger(1, md.digest()).toString(16);
			while (strHashData.length() != 32)
			{
				strHashData = "0" + strHashData;
			}
			break;
		}
		case 2:
			strHashData = "Fail";
			break;
		case 3:
			strHashData = "Cancel";
			break;
		}
		
		params.put("Receipt" , strHashData);
		tparams = params;
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject result) throws JSONException {
 
		

		super.success(result);
		
		// Msg.
		if( strJSONResult.equals("Success")){		
			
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
