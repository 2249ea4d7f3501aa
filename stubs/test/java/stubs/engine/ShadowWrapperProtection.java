// Engine stand-in: the natives of WrapperProtection (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.wrapper.WrapperProtection")
public class ShadowWrapperProtection {
	// process, task and service checks (WrapperProtection's MemoryHackCheckType_*)
	private static final int ALL_CHECKS = 1 | 2 | 4;

	// no list is stored yet: an empty list, every check on
	@Implementation
	protected Object[] nativeHackAppDataInitialize(long currentTime, int[] type) {
		Engine.received("nativeHackAppDataInitialize", currentTime);
		type[0] = ALL_CHECKS;
		return new String[0];
	}

	@Implementation
	protected void nativeSetHackAppData(String[] hackAppList, long expiredTime) {
		Engine.received("nativeSetHackAppData", hackAppList, expiredTime);
	}
}
