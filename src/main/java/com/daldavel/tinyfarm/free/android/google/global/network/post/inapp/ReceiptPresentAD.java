/*
 * Reports a present purchase: price, product id, client version, confirm key, the local purchase
 * time, a hashed check value and the receiving user go to the server. The parameter set is kept in
 * tparams so that fail can resend exactly the same request. A "Success" reply has its MemberData
 * parsed into a UserInfo and handed to the native side as a MSG update. Every reply, successful or
 * not, then sets the receive state and fires the native network event. Failures are retried after
 * a 20 second wait.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.modelClass.UserInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.PresentReceipt;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;
import com.loopj.android.http.RequestParams;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptPresentAD extends ServerPost {
	private final String SUB_URL = "ReceiptPresent_AD.php";
	private RequestParams tparams = null;
	/**
	 * Number of retries already made on this instance; it only ever increases.
	 */
	private int count = 0;

	public boolean request(PresentReceipt receipt) {
		RequestParams params = new RequestParams();
		params.put("Price", String.valueOf(receipt.i32Price));
		params.put("ProductID", receipt.strProductID);
		params.put("ClientVer", WrapperUserDefined.getBundleVersion());
		params.put("ConfirmKey", String.valueOf(receipt.confirmKey));
		Calendar calendar = Calendar.getInstance();
		// Fields are not zero-padded, and Calendar months are 0-based, hence the +1; a time of
		// 9:05:03 is sent as "9:5:3".
		params.put("Purchase_Date", String.format("%d-%d-%d %d:%d:%d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DATE),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND)));
		
		// receipt check value: MD5 of ((price + userNo + confirmKey) % 1027)^2
		Long receiptKey = receipt.i32Price + nativeGetUserNo() + receipt.confirmKey;
		// Worked example: price 100, user 5000, key 27 give 5127; 5127 % 1027 = 1019, and squaring
		// gives 1038361, whose decimal string is hashed.
		receiptKey = receiptKey % 1027;
		receiptKey *= receiptKey;

		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The hash input is the decimal text of the squared value, not its binary form.
		md5.update(Long.toString(receiptKey).getBytes());
		
        // BigInteger with signum 1 reads the 16-byte digest as positive, but toString(16) drops
        // leading zeros, so a digest beginning with one zero nibble gives 31 characters and is
        // padded back to 32.
        String hash = new BigInteger(1, md5.digest()).toString(16);
        if(hash.length() == 31)
        	hash = "0" + hash;
        params.put("Receipt", hash);
		params.put("RecvUserNo", String.valueOf(receipt.i32RecvUserNo));
        // Saved so fail can resend the same parameters, including the same Purchase_Date and
        // Receipt.
        tparams = params;
        return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject jsonResult) throws JSONException {
		super.success(jsonResult);

		// Any result other than "Success" skips the user update but still reaches the state change
		// and event below.
		if (strJSONResult.equals("Success")) {
			UserInfo uInfo = UserInfo.JSONObjectToUserInfo(jsonResult.getJSONObject("MemberData"));
			nativeSetUserInfo(GlobalVariables.SETUSERINFO_TYPE.MSG.getOrder(), uInfo);
		}
		
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
	
	// retries the last request up to twice, waiting 20 seconds before each
	@Override
	protected void fail() {
		// count is 0 on the first failure and 1 on the second, so two retries are made and the
		// third failure goes to the base fail; sleep blocks the calling thread for 20 seconds.
		if(count <= 1) {
			try {
				sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.request(SUB_URL, tparams);
			++count;
		} else {
			super.fail();
		}
	}


}
