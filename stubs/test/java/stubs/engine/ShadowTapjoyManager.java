// Engine stand-in: the natives of TapjoyManager (see Engine).
package stubs.engine;

import com.daldavel.tapjoy.TapjoyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.daldavel.tapjoy.TapjoyManager")
public class ShadowTapjoyManager {
	// the Tapjoy module the engine holds after its registration
	public static TapjoyManager registered;

	@RealObject
	private TapjoyManager realObject;

	@Implementation
	protected void tapjoyInitialize() {
		registered = realObject;
		Engine.received("tapjoyInitialize");
	}

	@Implementation
	protected void tapjoyResult(int callbackType) {
		Engine.received("tapjoyResult", callbackType);
	}
}
