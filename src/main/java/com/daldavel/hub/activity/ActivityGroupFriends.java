package com.daldavel.hub.activity;

import android.content.Intent;
import android.os.Bundle;

// Tab group of the Friends tab: its first child is ActivityFriendsEx.
public class ActivityGroupFriends extends TabGroupActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("ActivityFriendsEx", new Intent(this, ActivityFriendsEx.class));
	}
}
