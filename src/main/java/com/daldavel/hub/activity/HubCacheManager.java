/*
 * Static helpers that report free and total space on internal and external storage, using StatFs,
 * and format byte counts as text. The external-storage methods return UNKNOWN_SIZE (-1) unless the
 * storage state is MEDIA_MOUNTED.
 */
package com.daldavel.hub.activity;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class HubCacheManager {
	static final int UNKNOWN_SIZE = -1;

	public static boolean externalMemoryAvailable(){
		return Environment.getExternalStorageState().equals(
		    Environment.MEDIA_MOUNTED);
	}

	/**
	 * Divides by 1024 at most twice with integer division, then adds commas every three digits.
	 * 1023 gives "1,023"; 5,000,000 gives 4882 KiB, then "4MiB". Values of 1024 MiB or more stay
	 * in MiB, so 3 GiB gives "3,072MiB".
	 */
	public static String formatSize(long size) {
	    String suffix = null;

	    if (size >= 1024) {
	        suffix = "KiB";
	        size /= 1024;
	        if (size >= 1024) {
	            suffix = "MiB";
	            size /= 1024;
	        }
	    }

	    StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

	    // Commas are inserted from right to left, so inserting one does not shift the positions
	    // still to be used.
	    int commaOffset = resultBuffer.length() - 3;
	    while (commaOffset > 0) {
	      resultBuffer.insert(commaOffset, ',');
	      commaOffset -= 3;
	    }

	    if (suffix != null) resultBuffer.append(suffix);
	    return resultBuffer.toString();
	}

	// returns the size, or UNKNOWN_SIZE if the external storage is not currently mounted for writing.
	public static long getAvailableExternalMemorySize(){
		long size = UNKNOWN_SIZE;
		
		if(externalMemoryAvailable()){
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Both operands are long, so the product is computed in 64 bits and does not overflow
			// for large volumes.
			size = availableBlocks*blockSize;
		}
		return size;
	}

	public static long getAvailableInternalMemorySize(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both values are held as long before multiplying, so the product is computed in 64 bits.
		return availableBlocks*blockSize;
	}

	// returns the size, or UNKNOWN_SIZE if the external storage is not currently mounted for writing.
	public static long getTotalExternalMemorySize(){
		long size = UNKNOWN_SIZE;
		if(externalMemoryAvailable()){
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			// Despite its name, this variable holds the total block count, so the result is total
			// size, not free space.
			long availableBlocks = stat.getBlockCount();
			size = availableBlocks*blockSize;
		}
		return size;
	}

	public static long getTotalInternalMemorySize(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// The total block count times the block size, computed in 64 bits.
		return totalBlocks*blockSize;
	}
	
}
