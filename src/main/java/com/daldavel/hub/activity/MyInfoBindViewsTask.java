/*
 * Finds the avatar, auth and profile-list cell groups in the window's decor view, stores each on
 * the activity and makes it visible. A lookup that finds nothing leaves that field null, and the
 * group is skipped, so a layout without it does not throw here.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.daldavel.hub.api.resource.Resource;

class MyInfoBindViewsTask implements Runnable {
		final ActivityMyInfoEx owner;
		
		MyInfoBindViewsTask(ActivityMyInfoEx activity) {
			owner = activity;
		}
		
		public void run() {
	        owner.avatarCells = (LinearLayout)owner.getWindow().getDecorView().findViewById(Resource.R("R.id.avartar_myinfo_cells"));
	        if(owner.avatarCells != null) {
	        	owner.avatarCells.setVisibility(View.VISIBLE);
	        }
	        owner.authCells = (LinearLayout)owner.getWindow().getDecorView().findViewById(Resource.R("R.id.auth_myinfo_cells"));
	        if(owner.authCells != null) {
	        	owner.authCells.setVisibility(View.VISIBLE);
	        }
	        owner.profileListCells = (LinearLayout)owner.getWindow().getDecorView().findViewById(Resource.R("R.id.profileList_myinfo_cells"));
	        if(owner.profileListCells != null) {
	        	owner.profileListCells.setVisibility(View.VISIBLE);
	        }
	    }
	}
