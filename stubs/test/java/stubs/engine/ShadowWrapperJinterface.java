// Engine stand-in: the natives of WrapperJinterface (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.wrapper.WrapperJinterface")
public class ShadowWrapperJinterface {
}
