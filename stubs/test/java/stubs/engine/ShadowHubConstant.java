// Engine stand-in: the natives of HubConstant (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.hub.activity.HubConstant")
public class ShadowHubConstant {
}
