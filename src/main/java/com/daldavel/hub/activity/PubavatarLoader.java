/*
 * Background step that fetches the public avatar list and turns it into UI sections. The response
 * map holds a "keys" list of category names, and each name is also the key of that category's list
 * of items. For every category, a cell layout is inflated off the UI thread and a
 * PubavatarCellTask is posted to attach it. An error response finishes the activity.
 */
package com.daldavel.hub.activity;

import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.rosemary.RosemaryWSAuth;

import java.util.ArrayList;
import java.util.HashMap;

class PubavatarLoader implements Runnable {
    final PubavatarRefreshTask host;
    
    PubavatarLoader(PubavatarRefreshTask host) {
        this.host = host;
    }

	public void run() {
		HashMap<String, Object> map = new RosemaryWSAuth().getPublicAvatarList();
        // The progress dialog is closed as soon as the request returns, before any cells are
        // built, on both the success and the error path.
        host.activity.runOnUiThread(new DismissProgressTask(this));

		if (map.containsKey("keys")) {

			ArrayList<String> list = (ArrayList<String>) map.get("keys");

			for (int index = 0; index < list.size(); index++) {
				final String keyValue = list.get(index);

				// The layout is inflated with the application context and no parent;
				// PubavatarCellTask attaches it later on the UI thread.
				final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(host.activity.getApplicationContext())
						.inflate(Resource.R("R.layout.hub_item_pubavatar_cell"), null);

                final TextView subjectView = (TextView) linearLayout.findViewById(Resource.R("R.id.subject"));
                final GridView gridView = (GridView) linearLayout.findViewById(Resource.R("R.id.grid"));
				// Each grid is recorded on the activity in category order, before its cell task
				// runs.
				host.activity.gridViews.add(gridView);

				ArrayList<String> dataList = (ArrayList<String>) map.get(keyValue);
				for(int i=0; i < dataList.size(); i++) {
				}

                host.activity.runOnUiThread(new PubavatarCellTask(this, subjectView, keyValue, linearLayout, dataList, gridView));
			}

		} else {
			if (map.containsKey("errorcode")
					&& map.containsKey("errormsg")) {
				// The activity finishes only when both errorcode and errormsg are present; a map
				// with no "keys" and without both error fields leaves the screen open with no
				// sections.
				host.activity.finish();
			}
		}
	}
}
