// Engine stand-in: the natives of ADManager (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.ad.mopub.ADManager")
public class ShadowADManager {
}
