/*
 * Reports a purchase to ReceiptInAppProduct_AD.php with price, product ID, client version, confirm
 * key, the local purchase time and a Receipt check value. The Receipt is the MD5 hex string of a
 * number derived from the price, the native user number and the confirm key. request keeps the
 * params in tparams for the resends done by fail. On a "Success" reply, success applies MemberData
 * to native user info before raising the receive state and network event.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppReceipt;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;
import com.loopj.android.http.RequestParams;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptInAppProductAD extends ServerPost{
	private final String SUB_URL = "ReceiptInAppProduct_AD.php";
	private RequestParams tparams = null;
	private int count = 0;
	public ReceiptInAppProductAD() {

	}

	public boolean request( InAppReceipt data ) {
		RequestParams params = new RequestParams();
		
		params.put("Price"       , String.valueOf( data.i32Price )     	);
		params.put("ProductID"   ,  data.strProductID					);
		params.put("ClientVer"   ,  WrapperUserDefined.getBundleVersion()	);
		
		
		String         strDay         = "";
		Calendar calendar = Calendar.getInstance();
		// Uses the device's default time zone. Calendar.MONTH is zero-based, hence the +1, and no
		// field is zero-padded, so month 3, day 5 at 9:07:02 gives "...-3-5 9:7:2".
		strDay = String.format("%d-%d-%d %d:%d:%d", calendar.get(Calendar.YEAR)
				    									, calendar.get(Calendar.MONTH)+1
				    									, calendar.get(Calendar.DAY_OF_MONTH)
				    									, calendar.get(Calendar.HOUR_OF_DAY)
				    									, calendar.get(Calendar.MINUTE)
				    									, calendar.get(Calendar.SECOND) )	;
		params.put("ConfirmKey", String.valueOf( data.confirmKey ) );
		params.put("Purchase_Date"   ,  strDay													);
		
		// Example: price 100, user number 20 and key 3 sum to 123, 123 % 1027 is 123, and squaring
		// gives 15129, whose decimal text is hashed.
		Long lCode = data.i32Price + this.nativeGetUserNo() + data.confirmKey;
		// Java's % keeps the sign of the dividend, so a negative sum gives a negative remainder,
		// but the squaring below makes the value non-negative.
		lCode = lCode % 1027;
		lCode = lCode * lCode;
		
		MessageDigest	md = null;
		String strHashData = "";
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The length passed is the string's character count, which equals its byte count because
		// the squared value prints as plain ASCII digits.
		md.update(Long.toString(lCode).getBytes(), 0, Long.toString(lCode).length());
		strHashData =  new BigInteger(1, md.digest()).toString(16);
		// toString(16) drops leading zeros; a 31-character result gets one '0' prepended to reach
		// 32 characters.
		if (strHashData.length() == 31)
		{
			strHashData = "0" + strHashData;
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
