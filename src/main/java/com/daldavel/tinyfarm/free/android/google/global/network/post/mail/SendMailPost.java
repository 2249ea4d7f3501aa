/*
 * Posts only the user number to SendMail.php through ServerPost.request and returns its result,
 * leaving response handling to ServerPost.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.mail;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.loopj.android.http.RequestParams;

 public class SendMailPost extends ServerPost {
	 private final String SUB_URL = "SendMail.php";
	 public boolean request(int i32UserNo){
		 RequestParams requestParams = new RequestParams();
		 requestParams.put("UserNo", String.valueOf(i32UserNo));
		 return super.request(SUB_URL, requestParams);
	 }
 }
