/*
 * Caches one Logger per name in a static map; createLogger is synchronized, so concurrent calls
 * with the same name get the same instance.
 */
package com.daldavel.module.util;

import android.content.Context;

import java.util.HashMap;

public class LoggerGroup
{
	private static HashMap<String, Logger> loggers = new HashMap<String, Logger>();

	// One logger per module name.
	public static synchronized Logger createLogger(String name, Context context)
	{
		Logger logger = loggers.get(name);
		if (logger == null)
		{
			logger = new Logger();
			loggers.put(name, logger);
		}
		return logger;
	}
}
