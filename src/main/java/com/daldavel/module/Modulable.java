/*
 * Contract between ModuleManager and each module: identity and setup methods, destroy, and the
 * activity and clet callbacks that ModuleManager forwards one to one. ModuleManager calls destroy
 * on each module before clearing its list.
 */
package com.daldavel.module;

import android.content.Intent;

// A module that ModuleManager loads; it gets every life-cycle call ModuleManager receives.
public interface Modulable
{
	public String getName();
	public String getVersion();
	public String[] getPermission();
	public void setLogged(boolean b);
	public void setAppIdForIdentity(String appid);
	public void destroy();

	public void onActivityCreated();
	public void onActivityStarted();
	public void onActivityResumed();
	public void onActivityPaused();
	public void onActivityStopped();
	public void onActivityRestarted();
	public void onActivityDestroyed();
	public void onWindowFocusChanged(boolean hasFocus);
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onNewIntent(Intent intent);

	public void onCletStarted();
	public void onCletPaused();
	public void onCletResumed();
	public void onCletDestroyed();
}
