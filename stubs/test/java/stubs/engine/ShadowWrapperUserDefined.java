// Engine stand-in: the natives of WrapperUserDefined (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.wrapper.WrapperUserDefined")
public class ShadowWrapperUserDefined {
	// GlobalVariables.Language.LANGUAGE_ENGLISH
	private static final int LANGUAGE_ENGLISH = 0;

	@Implementation
	protected static int nativeGetLanguage() {
		return LANGUAGE_ENGLISH;
	}

	@Implementation
	protected static void nativeCallGameOver() {
		Engine.received("nativeCallGameOver");
	}

	@Implementation
	protected static void nativeCallInappStart() {
		Engine.received("nativeCallInappStart");
	}

	@Implementation
	protected static void nativeCancelDownloadNewVersion() {
		Engine.received("nativeCancelDownloadNewVersion");
	}
}
