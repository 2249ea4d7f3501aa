package com.daldavel.hub.activity;

import android.support.v4.app.ListFragment;

// List page of the fragment tab prototype (TabControllerEx, TabsFragment); the tag names its tab.
public class MyListFragment extends ListFragment {
	String tag;

	public MyListFragment() {
	}

	public MyListFragment(String tag) {
		this.tag = tag;
	}
}
