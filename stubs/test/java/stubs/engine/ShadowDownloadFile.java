// Engine stand-in: the natives of DownloadFile (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.tinyfarm.free.android.google.global.network.post.patch.DownloadFile")
public class ShadowDownloadFile {
}
