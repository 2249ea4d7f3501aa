/*
 * Opens an in-app purchase on the server, sending the product number, receiving user and bundle
 * version. A "Success" reply hands the returned OrderID to the native side, while other results
 * are only logged. Either way, the receive state is set and the native network event is fired.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppStart_AD;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.wrapper.WrapperUserDefined;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RecieptStart_Tstore extends ServerPost {

	private final String SUB_URL = "ReceiptStart_Tstore.php";

	public boolean request(InAppStart_AD inappStart) {
		RequestParams params = new RequestParams();
		params.put("ProductNo", String.valueOf(inappStart.i32ProductNo));
		params.put("RecvUserNo", String.valueOf(inappStart.i32RecvUserNo));
		params.put("BundleVersion", WrapperUserDefined.getBundleVersion());
		
		return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject jsonResult) throws JSONException {
		super.success(jsonResult);
		if (strJSONResult.equals("Success")) {
			// A missing or non-numeric OrderID becomes 0 through optInt and is passed on as the
			// order id.
			int i32OrderID = jsonResult.optInt("OrderID");
			nativeSetInappStartData(i32OrderID);
		} else {
			Log.d("NETWORK", "RECEIPT START  FAIL");
		}

		// Reached on every reply, so the native code is signalled whether or not an order id was
		// stored.
		nativeSetNetworkState(GlobalVariables.NET_STATE.NET_STATE_RECEIVE.getOrder());
		nativeCallNetworkEvent();
	}
	
}
