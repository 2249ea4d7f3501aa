/*
 * Hosts the hub's top-level TabHost as an ActivityGroup whose tabs are ActivityGroup children, two
 * or three depending on whether the settings enable more games. tabIds and tabEffects are filled
 * in tab order, so an index from Dashboard.getTabIndex or from the tab widget selects the matching
 * tag and highlight image. updateTabSelection animates a change by index, fading indicators and
 * scaling effect images. onDestroy releases the indicators, empties the lists, recycles the view
 * tree and closes the Dashboard if it is still open.
 */
package com.daldavel.hub.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;

/**
 * <pre>
 * 
 * 
 * 사용방법
 * 1. 최상위 TabActivity가 된다.
 * 2. TabHost를 설정해 두는 곳이 된다.
 * 3. HUB 종료 버튼 처리하는 곳이 된다.
 * 
 * </pre>
 * 
 */
public class TabController extends ActivityGroup {	
	/**
	 * 하부 ActivityGroup 목록
	 */
	private ArrayList<String> tabIds = null;

	/**
	 * 액티비티 그룹 매니저
	 */
	private LocalActivityManager localActivityManager;
	
	TabHost tabHost;
		
	/**
	 * 종료 버튼
	 */
	private Button exitButton = null;
	
	/**
	 * Highlight images for the three tab positions; the third is hidden when the games tab is not
	 * shown.
	 */
	private ImageView tabEffect1 = null;
	private ImageView tabEffect2 = null;
	private ImageView tabEffect3 = null;
	
	/**
	 * Effect images in tab order, indexed by animateEffect: two entries without the games tab,
	 * three with it.
	 */
	private ArrayList<ImageView> tabEffects = new ArrayList<ImageView>();
	
	/**
	 * Plays a fade and a scale together on the effect image at index i for duration ms; fading in
	 * grows it from 70% to full size, fading out shrinks it back to 70%, both pivoting on the
	 * image's bottom centre (0.5 and 1.0 of its own size).
	 */
	private void animateEffect(int i, long duration, boolean isFadeIn) {
		AnimationSet animation = new AnimationSet(true);
		AlphaAnimation alphaAnim;
		ScaleAnimation scaleAnim;
		
		if(isFadeIn) {
			alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		} else {
			alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		}
		alphaAnim.setDuration(duration);
		alphaAnim.setFillEnabled(true);
		alphaAnim.setFillAfter(true);
		
		if(isFadeIn) {
			scaleAnim = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, (float)0.5, ScaleAnimation.RELATIVE_TO_SELF, (float)1.0);
		} else {
			scaleAnim = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, ScaleAnimation.RELATIVE_TO_SELF, (float)0.5, ScaleAnimation.RELATIVE_TO_SELF, (float)1.0);
		}
		
		scaleAnim.setDuration(duration);
		
		// Fill-after on the set keeps the faded and scaled end state visible once the set
		// finishes.
		animation.setFillAfter(true);
		animation.addAnimation(alphaAnim);
		animation.addAnimation(scaleAnim);
		
		tabEffects.get(i).startAnimation(animation);
	}
	
	/**
	 * When oldIndex equals tabIdx, for example both 1, every tab is reset within 50 ms: tab 1
	 * fades and grows in and every other tab fades out. Otherwise only the old tab fades out over
	 * 200 ms and the new one fades in over 150 ms. The reset loop runs over the widget's children,
	 * so tabEffects needs an entry for each of them.
	 */
	void updateTabSelection(TabHost tabHost, int oldIndex, int tabIdx) {
		try {
			if (oldIndex == tabIdx) {
				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
					if (i == tabIdx) {
						fadeTab(tabIdx, 50, true);
						animateEffect(tabIdx, 50, true);
					} else {
						fadeTab(i, 50, false);
						animateEffect(i, 50, false);						
					}
				}
				return;
			}

			fadeTab(oldIndex, 200, false);
			animateEffect(oldIndex, 200, false);
			
			fadeTab(tabIdx, 150, true);
			animateEffect(tabIdx, 150, true);
		
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fades the indicator at index i between 40% and full opacity; fill-after holds the end level,
	 * so deselected tabs stay at 0.4 until animated again.
	 */
	private void fadeTab(int i, long duration, boolean isFadeIn) {
		AlphaAnimation anim;
		if(isFadeIn) {
			anim = new AlphaAnimation(0.4f,1.0f);
		} else {
			anim = new AlphaAnimation(1.0f,0.4f);
		}
		anim.setDuration(duration);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		
		tabHost.getTabWidget().getChildAt(i).startAnimation(anim);
	}
	
	/**
	 * HUB 종료 버튼 클릭 처리 함수
	 * @param v	exit button
	 */
	public void clickBtnHubClose(View v) {
		closeHub();
	}
	
    /**
     * Re-enables the exit button, lets the orientation follow the activity below this one, then
     * closes the Dashboard; TabGroupActivity calls this on back with an empty stack.
     */
    public void closeHub() {
		exitButton.setEnabled(true);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		Dashboard.close();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		CSHubInternal.log("mj", "TabController onActivityResult");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		CSHubInternal.log("mj", "Local : "+newConfig.locale);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated below.
        setTheme(Resource.R("R.style.HubTheme"));

        super.onCreate(savedInstanceState);
        CSHubInternal.log("hub", "onCreate " + getClass().getSimpleName());
        
		// The layout is looked up in the main activity's package; if the hub instance or its main
		// activity is missing, the NullPointerException finishes this activity before any view is
		// touched.
		try {
			setContentView(Resource.R(CSHubInternal.getInstance().getMainActivity().getPackageName(), "layout", "hub_tab_controller"));
		} catch (NullPointerException npe) {
			finish();
			return;
		}
		localActivityManager = getLocalActivityManager();
		tabHost = (TabHost) findViewById(Resource.R("R.id.hubTabHost"));
		// Setting up with the local activity manager is what lets the tabs below use Intents as
		// their content.
		tabHost.setup(this.localActivityManager);
		
		
		tabEffect1 = (ImageView)findViewById(Resource.R("R.id.hub_effect_for_tab_1"));
		tabEffect2 = (ImageView)findViewById(Resource.R("R.id.hub_effect_for_tab_2"));
		tabEffect3 = (ImageView)findViewById(Resource.R("R.id.hub_effect_for_tab_3"));
		
		tabIds = new ArrayList<String>();
        // This one flag must drive three things consistently: the tag list, the effect list and
        // whether the games tab is added further down.
        boolean showGamesTab = CSHubInternal.getInstance().getSettings().isEnableMoreGames();		
		if (showGamesTab) {
			tabIds.add(ActivityGroupHome.class.getSimpleName());
	        tabIds.add(ActivityGroupFriends.class.getSimpleName());
	        tabIds.add(ActivityGroupGames.class.getSimpleName());
	        
	        tabEffects.add(tabEffect1);
	        tabEffects.add(tabEffect2);
	        tabEffects.add(tabEffect3);
		} else {
			tabIds.add(ActivityGroupHome.class.getSimpleName());
	        tabIds.add(ActivityGroupFriends.class.getSimpleName());
	        
	        tabEffects.add(tabEffect1);
	        tabEffects.add(tabEffect2);
	        
	        tabEffect3.setVisibility(View.GONE);
		}
		
		exitButton = (Button) findViewById(Resource.R("R.id.hubExitBtn"));
        
        //Home
		Intent intent = new Intent().setClass(this, ActivityGroupHome.class);
        // Each indicator gets its tab index (0, 1, 2), which matches the positions in tabIds and
        // tabEffects.
        TabSpec spec = tabHost.newTabSpec(ActivityGroupHome.class.getSimpleName()).setIndicator(new TabIndicatorView(this, Resource.R("R.drawable.hub_tab_home"), 0, "Home")).setContent(intent);
        tabHost.addTab(spec);
        
        //Friends
		intent = new Intent().setClass(this, ActivityGroupFriends.class);
        spec = tabHost.newTabSpec(ActivityGroupFriends.class.getSimpleName()).setIndicator(new TabIndicatorView(this, Resource.R("R.drawable.hub_tab_friends"), 1, "Friends")).setContent(intent);
        tabHost.addTab(spec);
        
		if (showGamesTab) {
			//Games
			intent = new Intent().setClass(this, ActivityGroupGames.class);
	        spec = tabHost.newTabSpec(ActivityGroupGames.class.getSimpleName()).setIndicator(new TabIndicatorView(this, Resource.R("R.drawable.hub_tab_games"), 2, "Games")).setContent(intent);
	        tabHost.addTab(spec);
		}
		
		tabHost.setOnTabChangedListener(new TabChangeListener(this));		
		
		runOnUiThread(new TabRefreshTask(this));
    }
	
	/**
	 * Indicator for one tab: an icon 26 dp high with 7 dp top padding, centred vertically, and a
	 * white 12 sp label placed in the same box; touches on it go to a TabItemTouchListener holding
	 * the tab index.
	 */
	class TabIndicatorView extends RelativeLayout {
		private ImageView icon;
		final TabController controller = TabController.this;
		
		public TabIndicatorView(Context context, int resId, int tabIdx, String title) {
			super(context);

			icon = new ImageView(context);
			icon.setFocusable(false);
			icon.setScaleType(ScaleType.FIT_CENTER);
			icon.setImageDrawable(getResources().getDrawable(resId));
			
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			// applyDimension converts dp to pixels; at density 2.0, 7 dp gives 14 px and 26 dp
			// gives 52 px, with the int cast truncating any fraction.
			int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, displayMetrics);
			int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, displayMetrics);
			
			icon.setPadding(0, padding, 0, 0);
			
			addView(icon, ViewGroup.LayoutParams.MATCH_PARENT, height);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)icon.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			icon.setLayoutParams(params);
			
			// the tab's word, over its icon
			TextView label = new TextView(context);
			label.setText(title);
			label.setTextColor(Color.WHITE);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			label.setGravity(Gravity.CENTER);
			label.setPadding(0, padding, 0, 0);
			// The label copies the icon's params, CENTER_VERTICAL included, so both occupy the
			// same box and the text lies over the icon.
			addView(label, new RelativeLayout.LayoutParams(params));
			
			setOnTouchListener(new TabItemTouchListener(this, tabIdx));
		}
		
		/**
		 * Removes this indicator's children and then recycles the whole window's view tree, not
		 * just this indicator; onDestroy calls it once for each tab.
		 */
		public void release() {
			removeAllViews();
			icon = null;
			Util.recursiveRecycle(TabController.this.getWindow().getDecorView());
		}
	}
	
    /**
     * Cleanup runs after super.onDestroy: the listener is removed before the tabs are cleared,
     * then each indicator is released, the lists and manager are emptied and nulled, and finally
     * the Dashboard is closed if it is still open.
     */
    @Override
	protected void onDestroy() {
    	CSHubInternal.log("hub", "onDestroy " + getClass().getSimpleName());
    	
    	super.onDestroy();
    	
    	// A null tabHost means onCreate left early through its NullPointerException path, so there
    	// is nothing to release.
    	if (tabHost == null) {
    		return;
    	}
    	
    	tabHost.setOnTabChangedListener(null);
    	
		for (int i=0; i<tabHost.getTabWidget().getChildCount(); i++) {
			// The cast holds because every indicator added in onCreate is a TabIndicatorView.
			TabIndicatorView tiv = (TabIndicatorView)tabHost.getTabWidget().getChildAt(i);
			tiv.release();
		}    	

    	tabHost.clearAllTabs();
    	tabHost = null;
    	
    	tabIds.clear();
		tabIds = null;
		
		exitButton = null;
		
		for(ImageView iv : tabEffects) {
			iv = null;
		}
		
		tabEffects.clear();
		tabEffects = null;
		
		tabEffect1 = null;
        tabEffect2 = null;
        tabEffect3 = null;	    	
    	
		localActivityManager.removeAllActivities();
		localActivityManager = null;
		
		Util.recursiveRecycle(getWindow().getDecorView());

		if (Dashboard.isOpen()) {
			Dashboard.close();
		}
    }
    
	/**
	 * The back key ends in the empty onBackPressed below, and false is returned for every key, so
	 * back does not finish this activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		CSHubInternal.log("mj", "TabController keyCode : "+keyCode);
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		
		return false;
	}
	
	/**
	 * Overridden with an empty body so the default finish never runs.
	 */
	@Override
	public void onBackPressed() {
		return;
	}
	
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CSHubInternal.log("hub", "onNewIntent " + getClass().getSimpleName());
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CSHubInternal.log("hub", "onPause " + getClass().getSimpleName());		
	}
	
	/**
	 * Selects the tab that Dashboard.getTabIndex asks for, then schedules LockOrientationTask.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		CSHubInternal.log("hub", "onResume " + getClass().getSimpleName());

		int i = Dashboard.getTabIndex();
    	if (tabIds == null) {
    		tabIds = new ArrayList<String>();
    		
    		tabIds.add(ActivityGroupHome.class.getSimpleName());
    		tabIds.add(ActivityGroupFriends.class.getSimpleName());
	        tabIds.add(ActivityGroupGames.class.getSimpleName());
	        
	        tabEffects.add(tabEffect1);
	        tabEffects.add(tabEffect2);
	        tabEffects.add(tabEffect3);	    		
    	}
    	
    	String id = tabIds.get(i < tabIds.size() ? i : 0);	// no games tab: open(2) shows home
    	tabHost.setCurrentTabByTag(id);
    	
		View view = getWindow().getDecorView();
		// Posted on the decor view with a 1000 ms delay, so LockOrientationTask runs one second
		// after resume.
		view.postDelayed(new LockOrientationTask(this), 1000L);		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		CSHubInternal.log("hub", "onStart " + getClass().getSimpleName());
		
		// Finishes this activity when the host app's main activity is finishing; a null main
		// activity is ignored.
		try {
			if(HubConstant.mainActivity.isFinishing()) {
				finish();
			}
		} catch(NullPointerException npe) {}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
