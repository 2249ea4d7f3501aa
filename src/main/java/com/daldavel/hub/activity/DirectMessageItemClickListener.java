/*
 * Opens a three-option action menu whenever a row of the ActivityDirectMessage list is tapped; the
 * chosen option goes to DirectMessageOptionListener, which reaches the activity through this
 * listener's message field.
 */
package com.daldavel.hub.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

class DirectMessageItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityDirectMessage message;
	
	DirectMessageItemClickListener(ActivityDirectMessage message) {
		this.message = message;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String[] items = { "이친구의홈으로", "편지보내기", "지우기" };
		ListAdapter adapter = new ArrayAdapter<String>(
				message, android.R.layout.select_dialog_item,
				items);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				message);
		// A checked index of -1 means no option starts out selected, so a single tap reports its
		// position straight to the option listener.
		builder.setSingleChoiceItems(adapter, -1,
				new DirectMessageOptionListener(this));
		AlertDialog alert = builder.create();
		alert.show();

	}
}
