/*
 * Holds an immutable three-part version and prints it as major.minor.build, e.g. 1, 2 and 30 give
 * 1.2.30.
 */
package com.daldavel.module.util;

public class Version
{
	private final int major;
	private final int minor;
	private final int build;

	public Version(int major, int minor, int build)
	{
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	@Override
	public String toString()
	{
		return major + "." + minor + "." + build;
	}
}
