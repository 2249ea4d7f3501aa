// Engine stand-in: the natives of WrapperJinterface (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.wrapper.WrapperJinterface")
public class ShadowWrapperJinterface {
	@Implementation
	protected static void resultPostNotice(int callBackType) {
		Engine.received("resultPostNotice", callBackType);
	}

	@Implementation
	protected static void nativeDownloadProcess() {
		Engine.received("nativeDownloadProcess");
	}

	@Implementation
	protected static void nativeForceStopDownload() {
		Engine.received("nativeForceStopDownload");
	}

	@Implementation
	protected static void nativeDefaultUserInput() {
		Engine.received("nativeDefaultUserInput");
	}

	@Implementation
	protected static void nativeUserInput(int callback, int index, int state) {
		Engine.received("nativeUserInput", callback, index, state);
	}
}
