/*
 * Adds a no-friends text row as a footer of the friends list and fades it in. It is posted when
 * the friend delegate's total count is zero or less.
 */
package com.daldavel.hub.activity;

import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;

class MyInfoNoFriendsFooterRunnable implements Runnable{
	final FriendListScrollDelegate owner;
	MyInfoNoFriendsFooterRunnable(final FriendListScrollDelegate owner){
		this.owner = owner;
	}

	public void run() {
		// A null view or list aborts quietly, so no footer appears.
		try {
			// The row is built with the activity's createHeaderView helper but attached here as a
			// footer.
			TextView footerText = owner.activity
					.createHeaderView(owner.activity, owner.activity
							.getString(Resource.R("R.string.HUB_MYINFO_FRIENDS_LIST_NO_EXIST")));
			owner.activity.friendsListView.addFooterView(footerText);
			// The row fades from transparent to opaque over 500 ms, and fill-after keeps it opaque
			// once the animation ends.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(500);
			alphaAnimation.setFillEnabled(true);
			alphaAnimation.setFillAfter(true);
			footerText.startAnimation(alphaAnimation);
		} catch (NullPointerException e) {
		}
	}
}
