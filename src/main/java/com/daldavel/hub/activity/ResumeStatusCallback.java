/*
 * Basic async callback whose success and failure methods both do nothing, so the result is
 * ignored.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateBasic;

class ResumeStatusCallback implements AsyncDelegateBasic {

	@Override
	public void onFail(Object sender, String errorCode, String errorMsg) {
	}

	@Override
	public void onSuccess(Object o) {
	}
}
