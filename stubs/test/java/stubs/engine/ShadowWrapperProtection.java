// Engine stand-in: the natives of WrapperProtection (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.wrapper.WrapperProtection")
public class ShadowWrapperProtection {
}
