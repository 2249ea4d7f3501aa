package com.daldavel.hub.activity;

class RefreshAfterResumeRunnable implements Runnable{
	final ActivityMyInfo activity;
	RefreshAfterResumeRunnable(ActivityMyInfo activity){
		this.activity = activity;
	}
	public void run() {
		if(HubConstant.isShowChangeAvatarActionSheet == true) {
			HubConstant.isShowChangeAvatarActionSheet = false;
			activity.clickEditPublicAvatar(activity.getWindow().getDecorView());
		}
		activity.gamesAdapter.notifyDataSetChanged();
		activity.friendsAdapter.notifyDataSetChanged();
	}

}
