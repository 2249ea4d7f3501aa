/*
 * UI-thread step that attaches one avatar category built by PubavatarLoader. It sets the category
 * title, adds the inflated cell to the activity's contentLayout, binds the category's URL list to
 * a grid and sizes the grid to hold every row.
 */
package com.daldavel.hub.activity;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class PubavatarCellTask implements Runnable {
    final PubavatarLoader owner;
    private final TextView subjectView;
    private final String keyValue;
    private final LinearLayout linearLayout;
    private final ArrayList dataList;
    private final GridView gridView;
    
    PubavatarCellTask(PubavatarLoader owner, TextView subjectView, String keyValue, LinearLayout linearLayout, ArrayList dataList, GridView gridView) {
        this.owner = owner;
        this.subjectView = subjectView;
        this.keyValue = keyValue;
        this.linearLayout = linearLayout;
        this.dataList = dataList;
        this.gridView = gridView;
    }

	public void run() {
		subjectView.setText(keyValue);

		owner.host.activity.contentLayout.addView(linearLayout);

		PubavatarGridViewAdapter adapter = new PubavatarGridViewAdapter(owner.host.activity, owner.host.activity.imageLoader);
		adapter.listData = dataList;

		gridView.setAdapter(adapter);
		// Item clicks go to PubavatarItemClickListener, which reaches the activity back through
		// this task's owner chain.
		gridView.setOnItemClickListener(new PubavatarItemClickListener(this));

		// This is the ceiling of size/5 with five items per row: 5 items give 1 row, 6 give 2 and
		// 11 give 3; an empty list gives (-1/5)+1 = 0+1 = 1.
		int row = ((dataList.size() - 1) / 5) + 1;
		// The height is written directly into the grid's existing layout params, and each row
		// takes avatarSize.
		gridView.getLayoutParams().height = row * owner.host.activity.avatarSize;
	}
}
