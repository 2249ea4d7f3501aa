// Engine stand-in: the natives of ServerPost (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost")
public class ShadowServerPost {
}
