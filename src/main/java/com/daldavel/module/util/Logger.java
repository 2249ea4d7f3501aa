/*
 * Passes debug, info and error lines to android.util.Log only after setLogged(true); until then
 * every call writes nothing.
 */
package com.daldavel.module.util;

import android.util.Log;

public class Logger
{
	private boolean logged = false;

	public void setLogged(boolean logged)
	{
		this.logged = logged;
	}

	public void d(String tag, String msg)
	{
		if (logged) Log.d(tag, msg);
	}

	public void i(String tag, String msg)
	{
		if (logged) Log.i(tag, msg);
	}

	public void e(String tag, String msg)
	{
		if (logged) Log.e(tag, msg);
	}
}
