/*
 * Fragment that inflates the login layout and hooks its login button to a
 * SearchFriendsClickListener that holds this fragment.
 */
package com.daldavel.hub.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.daldavel.hub.R;

public class FragmentActivitySimple extends Fragment {

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false for attachToRoot returns the layout unattached, so the fragment system can
		// add it to the container itself.
		FrameLayout aView = (FrameLayout)inflater.inflate(R.layout.hub_activity_login, container, false);
		Button button = (Button)aView.findViewById(R.id.hub_myinfo_login_btn);
		button.setOnClickListener(new SearchFriendsClickListener(this));

		return aView;
	}
	
	@Override
	public void onResume() {
		super.onResume();	
	}

}
