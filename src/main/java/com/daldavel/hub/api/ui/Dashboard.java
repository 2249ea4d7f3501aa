/*
 * Static entry points that open and close the hub's tabbed dashboard, manage a floating hub icon,
 * and launch single hub screens from a host activity. Opening and closing go through
 * CSHubInternal's main activity and delegate: open starts TabController and reports
 * onDashboardAppear, while close restarts the main activity's own class and reports
 * onDashboardDisappear. The static opened flag is the shared state that gates them, so open works
 * only when closed and close only when open. The icon is registered with attachHubIcon; a click on
 * it opens the home tab, and showHubIcon can resize it and pin it to one corner.
 */
package com.daldavel.hub.api.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldavel.hub.activity.ActivityFriendsInfoGame;
import com.daldavel.hub.activity.ActivityFriendsInfoProfileEx;
import com.daldavel.hub.activity.ActivityImageViewer;
import com.daldavel.hub.activity.ActivityJoin;
import com.daldavel.hub.activity.ActivitySearchFriends;
import com.daldavel.hub.activity.ActivitySearchFriendsInvite;
import com.daldavel.hub.activity.TabController;
import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.internal.CSHubInternal;

public class Dashboard {
	/**
	 * Tab indexes passed to open(int) or setTabIndex; TAB_HOME is the one a hub icon click uses.
	 */
	public final static int TAB_HOME = 0;
	public final static int TAB_FRIENDS = 1;
	public final static int TAB_GAMES = 2;
	
	/**
	 * Request codes for the startActivityForResult launches below, so the caller's
	 * onActivityResult can tell the join, profile and image viewer results apart.
	 */
	public final static int REQUEST_CODE_JOIN = 1;
	public final static int REQUEST_CODE_PROFILE = 2;
	public final static int REQUEST_CODE_IMAGE_VIEWER = 3;
	
	/**
	 * Process-wide state: tabIndex holds the tab asked for before opening, hubIcon the view from
	 * attachHubIcon, and opened whether the dashboard is counted as showing.
	 */
	private static int tabIndex = 0;
	private static ImageButton hubIcon = null;
	private static boolean opened = false;
	
	/**
	 * Private constructor; every member is static.
	 */
	private Dashboard() {
	}
	
	/**
	 * Keeps the given button and wires its click to HubIconClickListener, which calls
	 * open(TAB_HOME); it returns true in every case, and a later call replaces the stored icon.
	 */
	public static boolean attachHubIcon(ImageButton hubIconView)
	{
		hubIcon = hubIconView;
		hubIcon.setOnClickListener(new HubIconClickListener());
		
		return true;
	}
	
	public static boolean backToHome()
	{
		boolean result = false;
		// Unlike close, this leaves opened true, so the dashboard still counts as open and open()
		// stays refused until close() runs.
		if(opened && CSHubInternal.getInstance().getMainActivity() != null)
		{
			Intent intent = new Intent(CSHubInternal.getInstance().getMainActivity().getBaseContext(), TabController.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing TabController back to the front and
			// finishes the activities stacked above it instead of creating a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			CSHubInternal.getInstance().getMainActivity().startActivity(intent);
			CSHubInternal.getInstance().getDelegate().onDashboardDisappear();
			result = true;
		}
		else
			CSHubInternal.log("mj", "close false");
		
		return result;
	}
	
	public static boolean close()
	{
		boolean result = false;
		if(opened && CSHubInternal.getInstance().getMainActivity() != null)
		{
			CSHubInternal.log("mj", "close isOpen = false");
			// Cleared before the intent starts, so the flag already reads closed when the delegate
			// is told.
			opened = false;
			// Targets the main activity's own class; with CLEAR_TOP and SINGLE_TOP this finishes
			// the dashboard activities above it and returns to the existing instance.
			Intent intent = new Intent(CSHubInternal.getInstance().getMainActivity().getBaseContext(), CSHubInternal.getInstance().getMainActivity().getClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			CSHubInternal.getInstance().getMainActivity().startActivity(intent);
			CSHubInternal.getInstance().getDelegate().onDashboardDisappear();
			result = true;
		}
		else
			CSHubInternal.log("mj", "close false");
		
		return result;
	}
	
	public static ImageButton getHubIcon()
	{
		return hubIcon;
	}
	
	public static int getTabIndex()
	{
		return tabIndex;
	}
	
	public static boolean hideHubIcon()
	{
		// Returns false when no icon was attached; GONE also takes the icon out of the layout, not
		// just out of sight.
		View hubIcon = getHubIcon();
		if(hubIcon != null)
		{
			hubIcon.setVisibility(View.GONE);
			return true;
		}
		else
			return false;
	}
	
	public static boolean isOpen()
	{
		return opened;
	}
	
	public static boolean isShowHubIcon()
	{
		View hubIcon = getHubIcon();
		// INVISIBLE and GONE both count as hidden here.
		if(hubIcon != null && hubIcon.getVisibility() == View.VISIBLE)
			return true;
		else
			return false;
	}
	
	public static boolean open()
	{
		boolean result = false;
		// Refused while already open, so repeated icon clicks start at most one TabController
		// until close() clears the flag.
		if(!opened && CSHubInternal.getInstance() != null && CSHubInternal.getInstance().getMainActivity() != null)
		{
			CSHubInternal.log("mj", "open isOpen = true");
			opened = true;
			Intent intent = new Intent(CSHubInternal.getInstance().getMainActivity().getBaseContext(), TabController.class);
			CSHubInternal.getInstance().getMainActivity().startActivity(intent);
			CSHubInternal.getInstance().getDelegate().onDashboardAppear();
			result = true;
		}
		else
			CSHubInternal.log("mj", "open false");
		
		return result;
	}
	
	public static boolean open(int tabIndex)
	{
		// The index is stored even when open() then refuses, so a failed call still changes what
		// getTabIndex returns.
		Dashboard.tabIndex = tabIndex;
		return open();
	}
	
	public static void setTabIndex(int tabIndex)
	{
		Dashboard.tabIndex = tabIndex;
	}
	
	public static boolean showHubIcon()
	{
		// A null position keeps the icon's current layout and only makes it visible.
		return showHubIcon(null);
	}
	
	public static boolean showHubIcon(CSHubType.IconPositionType iconPositionType)
	{
		boolean result = false;
		DisplayMetrics dm = new DisplayMetrics();
		// The main activity's display metrics are read before any check, so the main activity must
		// be set whenever either overload runs.
		CSHubInternal.getInstance().getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		float density  = dm.density;
		int densityDpi = dm.densityDpi;
		float scaledDensity = dm.scaledDensity;
		
		CSHubInternal.log("mj", "density : " + density + "/" + " densityDpi : " + densityDpi + "/ scaledDensity : " + scaledDensity + "/ heightPixels : " + dm.heightPixels + "/ widthPixels : " + dm.widthPixels);
		
		ImageButton hubIcon = getHubIcon();
		if(hubIcon != null)
		{
			// The icon turns visible before the layout work, so it stays shown even when the
			// method later returns false.
			hubIcon.setVisibility(View.VISIBLE);
			
			if(iconPositionType == null)
				result = true;
			else
			{
				result = false;
				RelativeLayout.LayoutParams params = null;
				try {
					params = (RelativeLayout.LayoutParams) hubIcon.getLayoutParams();
					// Sizes are 33 by 119 dp turned into pixels: at density 2.0 the button is 66
					// pixels high and 238 wide, and the int cast drops fractions, so density 1.5
					// gives 49 and 178.
					int height = (int) (density * 33);
					int width = (int) (density * 119);
					
					params.height = height;
					params.width = width;
					
					
					CSHubInternal.log("mj", "height : " + height + " /width : " + width);
					
				} catch (ClassCastException e) {
					// Only a RelativeLayout parent's params can take the corner rules, so any
					// other parent type ends the call with false and no size change.
					return result;
				}
				
				// An anchor of 0 removes each placement rule, so the corner rules set below don't
				// combine with a position left by an earlier call.
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				params.addRule(RelativeLayout.BELOW, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				params.addRule(RelativeLayout.RIGHT_OF, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				params.addRule(RelativeLayout.BELOW, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.LEFT_OF, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				params.addRule(RelativeLayout.ABOVE, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				params.addRule(RelativeLayout.RIGHT_OF, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				params.addRule(RelativeLayout.ABOVE, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.LEFT_OF, 0);

				// Each corner loads a drawable by name from the host package at run time, and its
				// scale type keeps the image against that edge: FIT_START for the top corners,
				// FIT_END for the bottom ones.
				switch(iconPositionType)
				{
				case HubIconPositionType_TopLeft:
					Activity activity = CSHubInternal.getInstance().getMainActivity();
					// getIdentifier returns 0 when the package has no drawable of that name.
					int imgResourceId = activity.getResources().getIdentifier("xml_hub_icon_button_topleft", "drawable", activity.getPackageName());
					hubIcon.setImageDrawable(CSHubInternal.getInstance().getMainActivity().getResources().getDrawable(imgResourceId));
					hubIcon.setScaleType(ImageView.ScaleType.FIT_START);
					
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					break;
				case HubIconPositionType_TopRight:
					activity = CSHubInternal.getInstance().getMainActivity();
					imgResourceId = activity.getResources().getIdentifier("xml_hub_icon_button_topright", "drawable", activity.getPackageName());
					hubIcon.setImageDrawable(CSHubInternal.getInstance().getMainActivity().getResources().getDrawable(imgResourceId));
					hubIcon.setScaleType(ImageView.ScaleType.FIT_START);
					
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;
				case HubIconPositionType_BottomLeft:
					activity = CSHubInternal.getInstance().getMainActivity();
					imgResourceId = activity.getResources().getIdentifier("xml_hub_icon_button_bottomleft", "drawable", activity.getPackageName());
					hubIcon.setImageDrawable(CSHubInternal.getInstance().getMainActivity().getResources().getDrawable(imgResourceId));
					hubIcon.setScaleType(ImageView.ScaleType.FIT_END);
					
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					break;
				case HubIconPositionType_BottomRight:
					activity = CSHubInternal.getInstance().getMainActivity();
					imgResourceId = activity.getResources().getIdentifier("xml_hub_icon_button_bottomright", "drawable", activity.getPackageName());
					hubIcon.setImageDrawable(CSHubInternal.getInstance().getMainActivity().getResources().getDrawable(imgResourceId));
					hubIcon.setScaleType(ImageView.ScaleType.FIT_END);
					
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;
				}
				// The params are set back so the new size and rules take effect in the next layout
				// pass.
				hubIcon.setLayoutParams(params);
				result = true;
			}
		}
		
		return result;
	}
	
	public static boolean startGamePage(Activity activity, GameItem gameItem)
	{
		boolean result = false;
		// Like the other page launchers that check login, this returns false and starts nothing
		// when no user is logged in.
		if(CSHubInternal.getInstance().isUserLoggedIn())
		{
			Intent i = new Intent(activity, ActivityFriendsInfoGame.class);
			i.putExtra("gameItem", gameItem);
			activity.startActivity(i);
			result = true;
		}
		
		return result;
	}
	
	public static void startImageViewerWithUri(Activity activity, Uri uri)
	{
		Intent i = new Intent(activity, ActivityImageViewer.class);
		i.setData(uri);
		// Started for a result with REQUEST_CODE_IMAGE_VIEWER; this launcher has no login check.
		activity.startActivityForResult(i, REQUEST_CODE_IMAGE_VIEWER);
	}
	
	public static void startImageViewerWithUri(Activity activity, String imgUrl, Uri uri)
	{
		// Forwards only the activity and uri to the other overload.
		startImageViewerWithUri(activity, uri);
	}
	
	public static boolean startInviteFriendsPage(Activity activity, String email)
	{
		boolean result = false;
		if(CSHubInternal.getInstance().isUserLoggedIn())
		{
			Intent i = new Intent(activity, ActivitySearchFriendsInvite.class);
			i.putExtra("email", email);
			activity.startActivity(i);
			result = true;
		}
		
		return result;
	}
	
	public static boolean startJoinPage(Activity activity)
	{
		boolean result = false;
		Activity mainActivity = null;
		// Checks only that a main activity exists, not that a user is logged in, and launches the
		// join screen from the given activity rather than the main one.
		if((mainActivity = CSHubInternal.getInstance().getMainActivity()) != null)
		{
			Intent i = new Intent(activity, ActivityJoin.class);
			activity.startActivityForResult(i, REQUEST_CODE_JOIN);
			result = true;
		}
		
		return result;
	}
	
	public static boolean startProfilePage(Activity activity, User user)
	{
		boolean result = false;
		if(CSHubInternal.getInstance().isUserLoggedIn())
		{
			Intent i = new Intent(activity, ActivityFriendsInfoProfileEx.class);
			i.putExtra("user", user);
			// Started for a result with REQUEST_CODE_PROFILE, with the user passed under the key
			// user.
			activity.startActivityForResult(i, REQUEST_CODE_PROFILE);
			result = true;
		}
		
		return result;
	}
	
	public static boolean startSearchFriendsPage(Activity activity)
	{
		boolean result = false;
		if(CSHubInternal.getInstance().isUserLoggedIn())
		{
			Intent i = new Intent(activity, ActivitySearchFriends.class);
			activity.startActivity(i);
			result = true;
		}
		
		return result;
	}
}
