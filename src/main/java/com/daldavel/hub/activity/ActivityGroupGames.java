package com.daldavel.hub.activity;

import android.content.Intent;
import android.os.Bundle;

// Tab group of the Games tab: its first child is ActivityGames.
public class ActivityGroupGames extends TabGroupActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("ActivityGames", new Intent(this, ActivityGames.class));
	}
}
