// Engine stand-in: the natives of MopubManager (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.ad.mopub.MopubManager")
public class ShadowMopubManager {
	@Implementation
	protected void clickAdWidget(int callback) {
		Engine.received("clickAdWidget", callback);
	}
}
