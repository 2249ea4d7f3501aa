/*
 * Lists a fixed set of search options, each an Entry that supplies its icon, its label and the
 * action to run. onCreate calls getEntries once and passes that same array to both EntryAdapter
 * and SearchEntryClickListener, so the position of a tapped row picks the matching entry. Back
 * finishes the activity.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.UIAssistance;

public class ActivitySearchFriends extends Activity {
	private static final int REQUEST_PICK_CONTACT = 0;

	/**
	 * Contract for one option: a drawable resource id, a display label, and the action run when it
	 * is chosen.
	 */
	protected interface Entry {
		public int getIconWithDrawableResourceId();
		public String getNameWithString();
		public void run();
	}
	//FindFriendCell
	private class EntryAdapter extends ArrayAdapter<Entry> {
		private Entry[] entries;
		private LayoutInflater inflater;
		private int layoutResId;
		public EntryAdapter(Context context, int layoutResource, Entry[] objects) {
			super(context, layoutResource, objects);
			entries = objects;
			layoutResId = layoutResource;
			inflater = LayoutInflater.from(context);
		}
		/**
		 * Rows are recycled, and a new one is inflated only when convertView is null. A null entry
		 * keeps whatever text and icon the reused row held. The background is reset on every call,
		 * so the row layout must contain realCell or this throws NullPointerException.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = inflater.inflate(layoutResId, null);
			}

			Entry entry = entries[position];
			if(entry != null) {
				TextView nameView = (TextView) convertView.findViewById(Resource.R("R.id.name"));
				ImageView iconView = (ImageView) convertView.findViewById(Resource.R("R.id.icon"));
				if(nameView != null) {
					nameView.setText(entry.getNameWithString());
				}
				if(iconView != null) {
					iconView.setImageDrawable(getResources().getDrawable(entry.getIconWithDrawableResourceId()));
				}
			}
			RelativeLayout layout = (RelativeLayout) convertView.findViewById(Resource.R("R.id.realCell"));
			layout.setBackgroundResource(Resource.R("R.drawable.xml_list_selector_even"));
			return convertView;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		setContentView(Resource.R("R.layout.hub_activity_search_friends"));
		ListView listView = (ListView) findViewById(Resource.R("R.id.hub_lv_find_friends"));
		Entry[] entries = getEntries();
		listView.setAdapter(new EntryAdapter(this, Resource.R("R.layout.hub_item_find_friends_cell"), entries));
		listView.setOnItemClickListener(new SearchEntryClickListener(this, entries));
	}
	
	/**
	 * The array order fixes the row positions, and protected access lets a subclass supply its own
	 * entries.
	 */
	protected Entry[] getEntries() {
		return new Entry[] { new HubSearchEntry(this), new FacebookSearchEntry(this), new InviteFriendsEntry(this) };
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK only shows a warning toast.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_PICK_CONTACT:
					Cursor cursor = null;
					try {
						data.getData().getLastPathSegment();
					} catch(Exception e) {
					} finally {
						if (cursor != null) {
							cursor.close();
						}
						String email = "";
						UIAssistance.showToast(this, email);
						if (email.length() == 0) {
							UIAssistance.showToast(this, "No email found for contact.");
						}
					}
					break;
	        }
		} else {
			UIAssistance.showToast(this, "Warning: activity result not ok");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and sent to onBackPressed, which finishes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
