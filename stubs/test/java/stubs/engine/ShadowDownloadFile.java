// Engine stand-in: the natives of DownloadFile (see Engine): the patch download's progress, errors and unpacking.
package stubs.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.tinyfarm.free.android.google.global.network.post.patch.DownloadFile")
public class ShadowDownloadFile {
	@Implementation protected static void nativeSetPatchFileData(String targetFileName, long maxContentSize, long downloadingSize) { Engine.received("nativeSetPatchFileData", targetFileName, maxContentSize, downloadingSize); }
	@Implementation protected static void nativeSetDeviceStorageExceed(char temp) { Engine.received("nativeSetDeviceStorageExceed", (int) temp); }
	@Implementation protected static void nativeSetPatchFileError(char error) { Engine.received("nativeSetPatchFileError", (int) error); }
	@Implementation protected static void nativeSetPacketPatchFinishedFileCount(int count) { Engine.received("nativeSetPacketPatchFinishedFileCount", count); }
	@Implementation protected static void nativeCallUnpackingFile(String fileName) { Engine.received("nativeCallUnpackingFile", fileName); }
}
