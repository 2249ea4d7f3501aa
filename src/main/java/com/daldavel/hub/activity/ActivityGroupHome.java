package com.daldavel.hub.activity;

import android.content.Intent;
import android.os.Bundle;

// Tab group of the Home tab: its first child is ActivityHome.
public class ActivityGroupHome extends TabGroupActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("ActivityHome", new Intent(this, ActivityHome.class));
	}
}
