/*
 * Shows a translucent full-screen popup with a swipe hint image over a view pager, at most three
 * times across app runs as counted in the hub's shared preferences. The constructor builds the
 * layout and popup but shows nothing; startAnimation checks and bumps the count, then posts
 * GuideShowRunnable to the UI thread, and stopAnimation posts GuideHideRunnable. Touches on the
 * overlay go to GuideTouchListener with the pager and to GuideTouchInterceptor, and destroy
 * dismisses the popup and drops its references.
 */
package com.daldavel.hub.api.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.daldavel.hub.api.resource.LocalStorage;
import com.daldavel.hub.api.resource.Resource;

public class ViewPagerGuide {
	Activity activity;
	PopupWindow popupWindow;
	ViewPager viewPager;
	private LinearLayout guideLayout;
	private ImageView swipeImage;
	
	public ViewPagerGuide ( Activity activity, ViewPager viewPager ) {
		this.activity = activity;
		this.viewPager = viewPager;
		
		guideLayout = new LinearLayout(activity);
		// Clickable and focusable so the overlay takes touches itself instead of letting them
		// reach the views below.
		guideLayout.setClickable(true);		
		guideLayout.setFocusable(true);
		guideLayout.setGravity(Gravity.CENTER);
		guideLayout.setBackgroundColor( Color.parseColor("#66000000") );
		guideLayout.setOrientation(LinearLayout.VERTICAL);
		guideLayout.setLayoutParams( new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ));
		guideLayout.setOnTouchListener(new GuideTouchListener(this,viewPager));

		swipeImage = new ImageView( activity );
		swipeImage.setLayoutParams( new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT ));
		swipeImage.setScaleType(ScaleType.CENTER_INSIDE);
		swipeImage.setImageResource( Resource.R("R.drawable.hub_icon_swipe") );
		
		
		int[] location = new int[2];
		// Get the x, y location and store it in the location[] array
		// location[0] = x, location[1] = y.
		viewPager.getLocationOnScreen(location);
		
		// A blank spacer 30 pixels high placed above the swipe image.
		guideLayout.addView( new View(activity), LayoutParams.FILL_PARENT, 30 );
		guideLayout.addView( swipeImage );
		
		popupWindow = new PopupWindow(guideLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
		popupWindow.setAnimationStyle(Resource.R("R.style.PopupWindowSwipeAnimationFromRightToLeft"));
		
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new GuideTouchInterceptor(this,activity));
		
	}
	
	public void destroy( ) {
		if( popupWindow != null)
			popupWindow.dismiss();
		// Once destroyed, activity is null, so startAnimation, stopAnimation and isWillShow must
		// not be called again.
		activity = null;
		viewPager = null;
		swipeImage = null;
		popupWindow = null;
	}
	
	public boolean isWillShow () {
		SharedPreferences pref = activity.getSharedPreferences(LocalStorage.HUB_SharedPreferences, Context.MODE_PRIVATE);
		int count = pref.getInt("viewpagerguidecount", 0);
		boolean result = false;
		// Stored counts 0, 1 and 2 show the guide and save 1, 2 and 3; once the count is 3 it
		// returns false, and each true call uses up one showing.
		if ( count <= 2 ) {
			Editor edit = pref.edit();
			edit.putInt("viewpagerguidecount", ++count);
			edit.commit();
			result = true;
		}
		return result;
	}
	
	public void startAnimation( ) {
		// The preference check runs on the calling thread; only the show itself is posted to the
		// UI thread.
		if ( isWillShow() )
			activity.runOnUiThread(new GuideShowRunnable(this));
	}
	
	public void stopAnimation( ) {
		activity.runOnUiThread(new GuideHideRunnable(this));
	}
}
