// Robolectric's ShadowActivity answers getParent() only from setParent(); a screen that an ActivityGroup's
// LocalActivityManager starts gets its parent from attach(), as on a device: this shadow answers that one.
package stubs.hub;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@Implements(Activity.class)
public class ShadowGroupChild extends ShadowActivity {
	@Implementation
	protected Activity getParent() {
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
