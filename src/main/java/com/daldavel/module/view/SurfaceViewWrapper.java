package com.daldavel.module.view;

import android.opengl.GLSurfaceView;
import android.view.View;

// The game's GL view as the modules see it.
public class SurfaceViewWrapper
{
	private final GLSurfaceView view;

	public SurfaceViewWrapper(GLSurfaceView view)
	{
		this.view = view;
	}

	public View getView()
	{
		return view;
	}

	public void queueEvent(Runnable r)
	{
		view.queueEvent(r);
	}
}
