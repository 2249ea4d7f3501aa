// Engine stand-in: the natives of ADManager (see Engine).
package stubs.engine;

import com.daldavel.ad.mopub.ADManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.daldavel.ad.mopub.ADManager")
public class ShadowADManager {
	// the ad module the engine holds after its registration (the engine calls its methods from then on)
	public static ADManager registered;

	@RealObject
	private ADManager realObject;

	@Implementation
	protected void mopubInitialize() {
		registered = realObject;
		Engine.received("mopubInitialize");
	}
}
