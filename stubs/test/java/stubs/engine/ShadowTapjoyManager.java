// Engine stand-in: the natives of TapjoyManager (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.tapjoy.TapjoyManager")
public class ShadowTapjoyManager {
}
