/*
 * Posts a new wall entry to WriteWall_New.php, mapping the SendWrite packet's receiver, writer and
 * wall-owner numbers, its write type as WallType and its text as Contents into request parameters,
 * then returns ServerPost.request's result.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.wall;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.SendWrite;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class WriteWallPost extends ServerPost {
	private final String SUB_URL = "WriteWall_New.php";
	public boolean request(SendWrite pkg){
		RequestParams requestParams = new RequestParams();
		requestParams.put("RecvUserNo", String.valueOf(pkg.i32RecvUserNo));
		requestParams.put("WriteUserNo", String.valueOf(pkg.i32WriteUserNo));
		requestParams.put("WallUserNo", String.valueOf(pkg.i32WallUserNo));
		requestParams.put("WallType", String.valueOf(pkg.i32WriteType));
		requestParams.put("Contents", pkg.strWrite);
		return super.request(SUB_URL, requestParams);
	}
}
