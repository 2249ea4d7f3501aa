/*
 * Sends a user number and mail ID to TakeGiftMail.php through ServerPost.request and returns its
 * result. No success override is defined, so ServerPost handles the response.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.mail;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

public class DelMailPost extends ServerPost {
	private final String SUB_URL = "TakeGiftMail.php";
	public boolean request(int i32UserNo, int i32MailID){
		RequestParams requestParams = new RequestParams();
		requestParams.put("UserNo", String.valueOf(i32UserNo));
		requestParams.put("MailID", String.valueOf(i32MailID));
		return super.request(SUB_URL, requestParams);
	}
}
