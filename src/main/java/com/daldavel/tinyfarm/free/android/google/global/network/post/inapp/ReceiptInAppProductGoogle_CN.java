/*
 * Sends a purchase receipt (product id, receiving user number, receiving hub uid and an app id
 * derived from the package name) to the server through ServerPost.request and records the send
 * time in ctime. On a successful reply it runs the base success handling first, then blocks for
 * six seconds before passing the same JSON to success_Cparser. Failures go straight to the base
 * handler with no retry.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import com.daldavel.tinyfarm.free.android.google.global.network.GlobalVariables;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppReceiptGoogle_China;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptInAppProductGoogle_CN extends ServerPost{

	private final String SUB_URL = "ReceiptInAppProduct_Google_China.php";
	/**
	 * Pause in milliseconds, 6000 ms = 6 seconds, taken in success between the two base handlers.
	 */
	private final long LEAST_TIME_DELAY = 6000;
	private long ctime = 0;
	
	public ReceiptInAppProductGoogle_CN() {
	}
	
	public boolean request(InAppReceiptGoogle_China receipt) {
		RequestParams params = new RequestParams();
        params.put("Pid", receipt.strPid);
        params.put("RecvUserNo", String.valueOf(receipt.i32RecvUserNo));
        params.put("RecvHub_uid", String.valueOf(receipt.i64RecvHud_uid));
        // The package name is passed through GlobalVariables.getAppID rather than sent raw.
        params.put("BundleIdentifier", GlobalVariables.getAppID(mainActivity.getPackageName()));
    	ctime = System.currentTimeMillis();
        return super.request(SUB_URL, params);
	}

	@Override
	protected void success(JSONObject jsonResult) throws JSONException {
		super.success(jsonResult);
		// wait before handing the result to the parser
		try {
			// This blocks the thread that delivered the reply; if interrupted, the trace is
			// printed and parsing still goes ahead.
			sleep(LEAST_TIME_DELAY);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.success_Cparser(jsonResult);
	}

	@Override
	protected void fail() {
		super.fail();
	}
}
