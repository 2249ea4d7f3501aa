/*
 * Holds file counts, a file name, a version string and two byte sizes. The constructor calls init,
 * which sets every field to 0 or "".
 */
package com.daldavel.tinyfarm.free.android.google.global.network.packet;

public class VersionPatch
{
	public int i32TotalFileCount;
	public int i32FinishedFileCount;
	public String strFileName;
	
	public String strVersion;
	public long i64DownFileSize;
	public long i64FileSize;
	
	public VersionPatch()
	{
		init();
	}
	
	public void init()
	{
		i32TotalFileCount = 0;
		i32FinishedFileCount = 0;
		strFileName = "";
		strVersion = "";
		i64DownFileSize = 0;
		i64FileSize = 0;
	}
}
