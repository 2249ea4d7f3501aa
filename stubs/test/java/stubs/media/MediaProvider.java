// Plain stand-in for the device's media provider (authority "media"), which Robolectric lacks. Starting a camera
// capture with a file:// output (apps whose targetSdkVersion is below 30) has it scan the file (MediaStore.scanFile):
// the file gets a content uri, kept in memory, through which the camera app writes the photo.
package stubs.media;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends DeviceProvider {
	private final List<File> files = new ArrayList<File>();

	@Override
	public synchronized Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if (method.equals("scan_file")) {
			files.add(new File(arg));
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.size()));
		}
		return out;
	}

	@Override
	public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
	}
}
