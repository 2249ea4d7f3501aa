/*
 * Asks ToyMaker.php to make a toy for the given user number, sent as the UserNo string parameter,
 * with reply handling left to ServerPost.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.ToyFactory;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class ToyMakePost extends ServerPost {

	private final String SUB_URL = "ToyMaker.php";
	
	public ToyMakePost() {}
	
	public boolean request( int i32UserNo ) {
		
		RequestParams params = new RequestParams();
		params.put( "UserNo", String.valueOf( i32UserNo ) );
		
		return super.request( SUB_URL, params );
	}
	
}
