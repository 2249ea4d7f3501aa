/*
 * A single process-wide instance holds the loaded modules and relays each activity and clet
 * callback to them in load order. load wraps the GL view once and creates ADManager and
 * TapjoyManager with it. destroy calls each module's destroy and empties the list, after which
 * callbacks reach nothing until load runs again. Calling load twice adds a second pair of modules.
 */
package com.daldavel.module;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.daldavel.ad.mopub.ADManager;
import com.daldavel.module.view.SurfaceViewWrapper;
import com.daldavel.tapjoy.TapjoyManager;

import java.util.ArrayList;

// Loads the game's modules and forwards every life-cycle call it receives to them.
public class ModuleManager
{
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static ModuleManager moduleManager = new ModuleManager();

	private ArrayList<Modulable> modules = new ArrayList<Modulable>();
	private boolean isExitAppIfCracked = false;

	private ModuleManager()
	{
	}

	public static ModuleManager getInstance()
	{
		return moduleManager;
	}

	public void setExitAppIfCracked(boolean exitAppIfCracked)
	{
		isExitAppIfCracked = exitAppIfCracked;
	}

	public void load(Activity activity, GLSurfaceView view)
	{
		// Both modules get the same wrapper, so they post work to the same GL view.
		SurfaceViewWrapper glView = new SurfaceViewWrapper(view);
		modules.add(new ADManager(activity, glView));
		modules.add(new TapjoyManager(activity, glView));
	}

	public void destroy()
	{
		// Each module's destroy runs before the list is cleared, so later callbacks find no
		// modules.
		for (Modulable module : modules)
			module.destroy();
		modules.clear();
	}

	public void onActivityCreated()
	{
		// The list is walked in insertion order, so ADManager hears each callback before
		// TapjoyManager, and this holds for every forwarder below.
		for (Modulable module : modules)
			module.onActivityCreated();
	}

	public void onActivityStarted()
	{
		for (Modulable module : modules)
			module.onActivityStarted();
	}

	public void onActivityResumed()
	{
		for (Modulable module : modules)
			module.onActivityResumed();
	}

	public void onActivityPaused()
	{
		for (Modulable module : modules)
			module.onActivityPaused();
	}

	public void onActivityStopped()
	{
		for (Modulable module : modules)
			module.onActivityStopped();
	}

	public void onActivityRestarted()
	{
		for (Modulable module : modules)
			module.onActivityRestarted();
	}

	public void onActivityDestroyed()
	{
		for (Modulable module : modules)
			module.onActivityDestroyed();
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		for (Modulable module : modules)
			module.onWindowFocusChanged(hasFocus);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (Modulable module : modules)
			module.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent)
	{
		for (Modulable module : modules)
			module.onNewIntent(intent);
	}

	public void onCletStarted()
	{
		for (Modulable module : modules)
			module.onCletStarted();
	}

	public void onCletPaused()
	{
		for (Modulable module : modules)
			module.onCletPaused();
	}

	public void onCletResumed()
	{
		for (Modulable module : modules)
			module.onCletResumed();
	}

	public void onCletDestroyed()
	{
		for (Modulable module : modules)
			module.onCletDestroyed();
	}
}
