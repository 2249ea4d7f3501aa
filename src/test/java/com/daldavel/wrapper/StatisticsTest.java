/*
 * Starts MainActivity, then calls the WrapperStatistics methods the engine uses and reads back
 * what FlurryAgent recorded: session key and location flag, events, age, gender, and session end.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The engine's statistics (WrapperStatistics.Flurry*) through the Flurry stand-in, after the real start.
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	@Test
	public void sessionEventsAgeAndGenderReachFlurry() {
		Robolectric.buildActivity(MainActivity.class).setup();
		WrapperStatistics.FlurryStart("FARM-KEY", true);
		assertEquals("FARM-KEY", FlurryAgent.getSessionApiKey());
		assertTrue(FlurryAgent.getReportLocation());

		// the engine hands value, key pairs
		WrapperStatistics.FlurrySend("harvest", 2, new String[] { "12", "count", "corn", "crop" });
		assertEquals("harvest{count=12, crop=corn}", FlurryAgent.getEvents().get(FlurryAgent.getEvents().size() - 1));
		// an event with no data is sent too
		WrapperStatistics.FlurrySend("levelUp", 0, new String[0]);
		assertEquals("levelUp{}", FlurryAgent.getEvents().get(FlurryAgent.getEvents().size() - 1));
		WrapperStatistics.FlurrySetAge(31);
		WrapperStatistics.FlurrySetGender((byte) 1);
		assertEquals(31, FlurryAgent.getAge());
		assertEquals(1, FlurryAgent.getGender());

		WrapperStatistics.FlurryEnd();
		// Ending the session clears the key.
		assertNull(FlurryAgent.getSessionApiKey());
	}
}
