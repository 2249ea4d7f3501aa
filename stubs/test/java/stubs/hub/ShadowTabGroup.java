// Robolectric's ShadowActivityGroup answers getCurrentActivity() only from setCurrentActivity() and getParent() only
// from setParent(); a tab group answers both as on a device: its LocalActivityManager's current screen, and the
// parent (the TabController) that attach() gave it, as its screens do (ShadowGroupChild: so shadowOf() on a group
// needs it cast to Activity).
package stubs.hub;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ActivityGroup.class)
public class ShadowTabGroup extends ShadowGroupChild {
	@Implementation
	protected Activity getCurrentActivity() {
		return ((ActivityGroup) realActivity).getLocalActivityManager().getCurrentActivity();
	}
}
