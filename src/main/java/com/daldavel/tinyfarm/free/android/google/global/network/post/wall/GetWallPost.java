/*
 * Requests one page of a user's wall from GetWall.php, copying the user number, page number and
 * page size from a ReqMail packet into text parameters; the result is that of ServerPost.request.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.wall;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqMail;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class GetWallPost extends ServerPost {
	private final String SUB_URL = "GetWall.php";
	public boolean request(ReqMail pkg){
		RequestParams requestParams = new RequestParams();
		requestParams.put("UserNo", String.valueOf(pkg.i32UserNo));
		requestParams.put("PageNo", String.valueOf(pkg.i32RequestPage));
		requestParams.put("PagePerCount", String.valueOf(pkg.i32CountPerPage));
		return super.request(SUB_URL, requestParams);
	}
}
