/*
 * Keeps the comment-edit screen's character counter in step with its comment input. After each
 * text change it rewrites the counter as the current length over a fixed limit of 50.
 */
package com.daldavel.hub.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AccountCommentWatcher implements TextWatcher {
		final ActivityAccountEditComment owner;
		
		AccountCommentWatcher(ActivityAccountEditComment activity) {
			owner = activity;
		}
		
		public void afterTextChanged(Editable s) {
	        // The length comes from the owner's input field rather than from s, so the counter
	        // covers the whole field; for example, 12 characters shows "12/50".
	        int currentLength = owner.commentInput.getText().toString().length();
	        owner.characterCount.setText((new StringBuilder(String.valueOf(currentLength))).append("/").append(50).toString());
	    }

	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    }

	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	        boolean flag = owner.commentInput.isFocusable();
	    }
	}
