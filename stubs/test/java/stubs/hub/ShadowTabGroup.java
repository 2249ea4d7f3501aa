// Robolectric's ShadowActivityGroup answers getCurrentActivity() only from setCurrentActivity() and getParent() only
// from setParent(); a tab group answers both as on a device: its LocalActivityManager's current screen, and the
// parent (the TabController) that attach() gave it.
package stubs.hub;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(ActivityGroup.class)
public class ShadowTabGroup extends ShadowActivityGroup {
	@Implementation
	protected Activity getCurrentActivity() {
		return ((ActivityGroup) realActivity).getLocalActivityManager().getCurrentActivity();
	}

	@Implementation
	protected Activity getParent() {
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
