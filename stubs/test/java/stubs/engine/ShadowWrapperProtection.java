// Engine stand-in: the natives of WrapperProtection (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.wrapper.WrapperProtection")
public class ShadowWrapperProtection {
	// process, task and service checks (WrapperProtection's MemoryHackCheckType_*)
	private static final int ALL_CHECKS = 1 | 2 | 4;

	// the last list handed to the engine and its expiry, kept across starts as the engine keeps them
	private static String[] storedList = new String[0];
	private static long storedExpiry = 0;

	// the stored list until it expires, else an empty one; every check on
	@Implementation
	protected Object[] nativeHackAppDataInitialize(long currentTime, int[] type) {
		Engine.received("nativeHackAppDataInitialize", currentTime);
		type[0] = ALL_CHECKS;
		return currentTime < storedExpiry ? storedList : new String[0];
	}

	@Implementation
	protected void nativeSetHackAppData(String[] hackAppList, long expiredTime) {
		Engine.received("nativeSetHackAppData", hackAppList, expiredTime);
		storedList = hackAppList;
		storedExpiry = expiredTime;
	}
}
