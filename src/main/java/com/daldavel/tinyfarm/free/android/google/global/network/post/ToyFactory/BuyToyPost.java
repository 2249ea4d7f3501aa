/*
 * Posts a toy purchase to BuyToyProduct.php, sending the product number and count as string
 * parameters. The response is handled by ServerPost's own success, since nothing is overridden
 * here.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.ToyFactory;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuyToy;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class BuyToyPost extends ServerPost {

	private final String SUB_URL = "BuyToyProduct.php";
	
	public BuyToyPost() {}
	
	public boolean request( ReqBuyToy reqBuyToy ) {
		
		RequestParams params = new RequestParams();
		params.put("ProductNo", String.valueOf( reqBuyToy.i32ProductNo ) );
		params.put("ProductEA", String.valueOf( reqBuyToy.i32ProductCount ) );
		
		return super.request( SUB_URL, params );
	}
	
}
