// Engine stand-in: the natives of WrapperRenderer (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.wrapper.WrapperRenderer")
public class ShadowWrapperRenderer {
}
