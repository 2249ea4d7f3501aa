/*
 * Provides empty versions of the activity and clet callbacks that Modulable names, so a class
 * extending it overrides only the ones it reacts to; it implements no interface and has none of
 * Modulable's identity methods.
 */
package com.daldavel.module;

import android.content.Intent;

// Empty life-cycle callbacks; a module overrides the ones it needs.
public class AppStateAdapter
{
	public void onActivityCreated() {}
	public void onActivityStarted() {}
	public void onActivityResumed() {}
	public void onActivityPaused() {}
	public void onActivityStopped() {}
	public void onActivityRestarted() {}
	public void onActivityDestroyed() {}
	public void onWindowFocusChanged(boolean hasFocus) {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onNewIntent(Intent intent) {}

	public void onCletStarted() {}
	public void onCletPaused() {}
	public void onCletResumed() {}
	public void onCletDestroyed() {}
}
