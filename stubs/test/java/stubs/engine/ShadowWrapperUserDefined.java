// Engine stand-in: the natives of WrapperUserDefined (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.wrapper.WrapperUserDefined")
public class ShadowWrapperUserDefined {
}
