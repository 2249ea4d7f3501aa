/*
 * Handles the choice made in the direct-message row menu. The dialog is cancelled first, then the
 * option index picks the action, and each case is logged under the same tag.
 */
package com.daldavel.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.daldavel.hub.internal.CSHubInternal;

class DirectMessageOptionListener implements DialogInterface.OnClickListener {
	final DirectMessageItemClickListener owner;
	
	DirectMessageOptionListener(DirectMessageItemClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent;
		switch (which) {
		case 0:
			// 홈으로 가기
			CSHubInternal.log("mj", "홈으로가");
			break;
		case 1:
			// 쪽지 보내기
			CSHubInternal.log("mj", "편지를 보내자");
			// Index 1 opens ActivityDirectMessageWrite, using the owning ActivityDirectMessage as
			// context and launcher.
			intent = new Intent(owner.message,
					ActivityDirectMessageWrite.class);
			owner.message.startActivity(intent);
			break;
		case 2:
			// 쪽지 지우기
			CSHubInternal.log("mj", "편지를 지우자");
			break;
		}
	}
}
