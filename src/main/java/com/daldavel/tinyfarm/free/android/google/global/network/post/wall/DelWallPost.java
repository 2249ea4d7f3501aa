/*
 * Asks the server, through the DelWall.php path of ServerPost, to delete one wall post, sending
 * the user number and the post id as text parameters UserNo and WallID; it returns whatever
 * ServerPost.request returns.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.wall;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class DelWallPost extends ServerPost {
	private final String SUB_URL = "DelWall.php";
	public boolean request(int i32UserNo, int i32WriteID){
		RequestParams requestParams = new RequestParams();
		requestParams.put("UserNo", String.valueOf(i32UserNo));
		requestParams.put("WallID", String.valueOf(i32WriteID));
		return super.request(SUB_URL, requestParams);
	}
}
