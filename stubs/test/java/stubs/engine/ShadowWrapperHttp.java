// Engine stand-in: the natives of WrapperHttp (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.wrapper.WrapperHttp")
public class ShadowWrapperHttp {
	@Implementation
	protected static void nativeConnectCB(int fd, int status) {
		Engine.received("nativeConnectCB", fd, status);
	}
}
