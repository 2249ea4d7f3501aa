/*
 * Reopens the edit-info flow once if the shared change-avatar flag is set, clearing the flag
 * first, then redraws both lists.
 */
package com.daldavel.hub.activity;

class RefreshAfterResumeRunnable implements Runnable{
	final ActivityMyInfoEx activity;
	RefreshAfterResumeRunnable(ActivityMyInfoEx activity){
		this.activity = activity;
	}
	public void run() {
		if(HubConstant.isShowChangeAvatarActionSheet == true) {
			// The flag is cleared before clickEditInfo, so the flow does not reopen on the next
			// run even if that call throws.
			HubConstant.isShowChangeAvatarActionSheet = false;
			activity.clickEditInfo(activity.getWindow().getDecorView());
		}
		// Unlike the notify runnables, a null adapter here throws.
		activity.gamesAdapter.notifyDataSetChanged();
		activity.friendsAdapter.notifyDataSetChanged();
	}

}
