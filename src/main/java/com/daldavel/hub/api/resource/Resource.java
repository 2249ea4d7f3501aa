package com.daldavel.hub.api.resource;

import android.content.Context;

import com.daldavel.hub.internal.CSHubInternal;

import java.lang.reflect.Field;

/**
 * Resolves a resource id by name: first in com.daldavel.hub.R (its ids equal the app's),
 * then by name in the app package for resources that R.java does not list.
 */
public class Resource {

	// "R.type.name"
	public static int R(String name) {
		String[] parts = name.split("\\.");
		if (parts.length != 3) {
			return 0;
		}
		return R(null, parts[1], parts[2]);
	}

	public static int R(String packageName, String type, String name) {
		try {
			Class<?> typeClass = Class.forName("com.daldavel.hub.R$" + type);
			Field field = typeClass.getField(name);
			return field.getInt(null);
		} catch (Exception e) {
		}

		Context context = getContext();
		if (context == null) {
			return 0;
		}
		if (packageName == null) {
			packageName = context.getPackageName();
		}
		return context.getResources().getIdentifier(name, type, packageName);
	}

	private static Context getContext() {
		CSHubInternal hub = CSHubInternal.getInstance();
		if (hub == null) {
			return null;
		}
		return hub.getMainActivity();
	}
}
