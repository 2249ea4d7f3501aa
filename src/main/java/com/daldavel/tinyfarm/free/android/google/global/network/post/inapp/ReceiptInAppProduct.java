/*
 * Posts one Receipt parameter holding the given string to ReceiptInAppProduct.php; because neither
 * success nor fail is overridden, ServerPost handles the reply and any failure.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.inapp;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class ReceiptInAppProduct extends ServerPost{
	private final String SUB_URL = "ReceiptInAppProduct.php";
	public ReceiptInAppProduct() {
		
	}

	public boolean request( String data ) {
		RequestParams params = new RequestParams("Receipt" , data);	
		
		return super.request(SUB_URL, params);
	}

}
