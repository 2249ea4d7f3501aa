/*
 * Posts a user number, page number and per-page count to GetMailBox.php through
 * ServerPost.request. The page size goes out under the key PagePerCount, and no success override
 * is defined.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.mail;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class GetMailBoxPost extends ServerPost {
	private final String SUB_URL = "GetMailBox.php";
	public boolean request(int i32UserNo, int i32Page, int i32CountPerPage){
		RequestParams requestParams = new RequestParams();
		requestParams.put("UserNo", String.valueOf(i32UserNo));
		requestParams.put("PageNo", String.valueOf(i32Page));
		requestParams.put("PagePerCount", String.valueOf(i32CountPerPage));
		return super.request(SUB_URL, requestParams);
	}

}
