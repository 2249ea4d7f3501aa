/*
 * Base ActivityGroup for each hub tab: child activities are run through its LocalActivityManager,
 * and their ids are tracked in activityStack. startChildActivity posts tasks that start a new
 * child or bring back one already on the stack. finishFromChild pops the top child and reshows the
 * one below it. Back goes to the current child, or closes the hub through the parent TabController
 * when the stack is empty.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;

// 하위 액티비티 그룹은 이 클래스를 상속받아 구현한다.
public class TabGroupActivity extends ActivityGroup {
	/**
	 * Child ids in stack order; finishFromChild treats the last entry as the child on screen.
	 */
	ArrayList<String> activityStack;
	LocalActivityManager localActivityManager;
	private NavigationAnimation navigationAnimation;
	
	
	/**
	 * Reads the animation resource stored under attribute resId in the theme's
	 * windowAnimationStyle and plays it on this group's decor view; an id of 0 or a resource that
	 * cannot be loaded plays nothing.
	 */
	private void playWindowAnimation(int resId) {
		int resourceId = 0;
		TypedValue typedvalueattr = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.windowAnimationStyle, typedvalueattr, true);
		TypedArray windowAnimation = obtainStyledAttributes(typedvalueattr.resourceId, new int[] {resId});
		resourceId = windowAnimation.getResourceId(0, 0);
		windowAnimation.recycle();

		if (resourceId != 0) {
			try {
				Animation anim = AnimationUtils.loadAnimation(this, resourceId);
				getWindow().getDecorView().startAnimation(anim);
			} catch (Resources.NotFoundException nfe) {
			}
		}
	}

	/**
	 * Each of these four wrappers passes one platform activity-transition attribute to
	 * playWindowAnimation.
	 */
	void playOpenEnterAnimation() {
		playWindowAnimation(android.R.attr.activityOpenEnterAnimation);
	}

	void playCloseEnterAnimation() {
		playWindowAnimation(android.R.attr.activityCloseEnterAnimation);
	}

	void playOpenExitAnimation() {
		playWindowAnimation(android.R.attr.activityOpenExitAnimation);
	}

	void playCloseExitAnimation() {
		playWindowAnimation(android.R.attr.activityCloseExitAnimation);
	}
	
	/**
	 * Activity 최상단의 back button 이벤트 처리
	 */
	public void clickNavigationBack(View v) {
		onBackPressed();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The cast assumes the current child is a HubActivity, which then receives the result.
		HubActivity currentActivity = (HubActivity)localActivityManager.getCurrentActivity();
		CSHubInternal.log("hub", "TabGroupActivity onActivityResult" + currentActivity.getClass().getSimpleName());		
		currentActivity.handleActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * childCount is the index of the top entry. With stack [A, B, C] it is 2: C slides out, is
	 * destroyed and removed, and B at index 1 is restarted with its own intent and shown by
	 * ShowPageTask. With one entry or none, childCount is 0 or -1 and the whole group finishes.
	 */
	@Override
	public void finishFromChild(Activity activity) {
		int childCount = activityStack.size() - 1;

		if (childCount < 1) {
			finish();
		} else {	
			localActivityManager.getCurrentActivity().getWindow().getDecorView()
				.startAnimation(getNavigationAnimation(activityStack.get(childCount), "fromTopToOut"));
			
			localActivityManager.destroyActivity(activityStack.get(childCount), true);
			activityStack.remove(childCount);
			childCount--;
			String id = activityStack.get(childCount);
			Intent intent = localActivityManager.getActivity(id).getIntent();
			// With CLEAR_TOP on its own intent, the manager brings back the existing B rather than
			// creating a new instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			Window window = this.localActivityManager.startActivity(id,	intent);
			View view = window.getDecorView();
			final int count = childCount;
			runOnUiThread(new ShowPageTask(this, view, count));
		}
	}
	
	/**
	 * Maps one of four type names to a NavigationAnimation slide; any other name yields null.
	 */
	protected Animation getNavigationAnimation(String id, String type){
		Animation anim = null;
		if(type.equals("fromTopToOut")){
			anim = navigationAnimation.outToRightAnimation(null);
		} else if(type.equals("fromOutToTop")){
			anim= navigationAnimation.inFromRightAnimation(null);
		} else if(type.equals("fromTopToIn")){
			anim= navigationAnimation.outToLeftAnimation(null);
		} else if(type.equals("fromInToTop")){
			anim= navigationAnimation.inFromLeftAnimation(null);
		}

		return anim;
	}
	
	/**
	 * True while the activity's decor view holds an animation that has not ended.
	 */
	public boolean isActivityAnimation(Activity activity){
		if(activity.getWindow().getDecorView().getAnimation() != null && activity.getWindow().getDecorView().getAnimation().hasEnded() == false){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * With entries on the stack, back is forwarded as a key-down to the current child; with an
	 * empty stack the parent, cast to TabController, closes the hub.
	 */
	@Override
	public void onBackPressed() {
		Activity currentActivity = localActivityManager.getCurrentActivity();
		
		if(activityStack.size() > 0) {
			CSHubInternal.log("mj", "close hub > 0");
			currentActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else {			
			CSHubInternal.log("mj", "close hub <= 0");
			((TabController)getParent()).closeHub();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies to this group's views.
        setTheme(Resource.R("R.style.HubTheme"));

		super.onCreate(savedInstanceState);
		activityStack = new ArrayList<String>();
		localActivityManager = getLocalActivityManager();
		navigationAnimation = new NavigationAnimation();
	}

	@Override
	protected void onDestroy() {		
		CSHubInternal.log("mj", getClass().getSimpleName() + " / " + "destory");
		
		activityStack.clear();
		localActivityManager.removeAllActivities();

		activityStack = null;
		localActivityManager = null;
		navigationAnimation = null;
		
		Util.recursiveRecycle(getWindow().getDecorView());
		
		super.onDestroy();
	}

	/**
	 * Back goes to onBackPressed above; false is returned for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}

		return false;
	}
	
	// 각 액티비티 그룹에서 하위 액티비티 호출을 위한 네비게이션 관리
	protected void startChildActivity(final String childActivityName, final Intent intent) {
		CSHubInternal.log("hub", "startChildActivity /" + childActivityName + "/ in " + getClass().getSimpleName());
		Activity currentActivity = localActivityManager.getCurrentActivity();
		// Posted before the flag and stack checks below, whether or not a child is already
		// showing.
		runOnUiThread(new StartChildActivityTask(this, currentActivity, childActivityName, intent));

		if (currentActivity != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			if (localActivityManager.getCurrentActivity().getWindow() != null) {
				// Scans the stack from the top down and, at the highest index holding the name,
				// posts StartChildWithAnimTask with that index. For example, with stack [A, B, C]
				// and name B, index 2 misses and index 1 matches. Each miss sets a
				// PageAnimationListener with its index on the running animation, replacing any
				// earlier listener.
				if (activityStack.contains(childActivityName)) {
					int l = activityStack.size() - 1;

					for (int index = l; index >= 0; index--) {
						if (childActivityName.equals(activityStack.get(index))) {
							runOnUiThread(new StartChildWithAnimTask(this, childActivityName, intent, index));
							return;
						} else {
							// 진행 중인 애니메이션이 있으면 리스너를 등록한다.
							Animation anim = getCurrentActivity().getWindow().getDecorView().getAnimation();
							if(anim != null) {
								anim.setAnimationListener(new PageAnimationListener(this, index));
							}
						}
					}

					return;
				}
				
				// A name not yet on the stack goes to StartChildAppendTask.
				runOnUiThread(new StartChildAppendTask(this, childActivityName, intent));
			}
		}
	}
}
