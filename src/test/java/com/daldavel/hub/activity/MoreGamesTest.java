/*
 * Tests the dashboard's Games tab against games seeded on the shared HubServer. The games must
 * show in ActivityGames' list and gallery, and the Paid and Free buttons must filter the list. A
 * row tap must swap the tab to ActivityGamesDesc and its web view. A later start with a hub base
 * that cannot be reached must still list the games from the cache. Each instance prefixes its game
 * names with its own tag, so games that other tests leave on the shared server never match.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.daldavel.hub.activity.HubScreens.*;

import android.app.ActivityGroup;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.rosemary.RosemarySharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;

// The Games tab of the dashboard: the featured list, its filters, a game's description page, and the cached list.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGroupChild.class)
public class MoreGamesTest {
	static int seq;
	HubServer hub;
	/**
	 * The tag is the sequence number followed by the last five digits of nanoTime. For example,
	 * seq 3 and 45678 give mg345678.
	 */
	String tag = "mg" + (seq++) + System.nanoTime() % 100000;

	@Before
	public void setUp() throws Exception {
		hub = HubServer.shared();
		reset();
	}

	@Test
	public void theGamesTabListsFiltersAndOpensADescriptionPage() {
		// The paid game is marked by paid = "1"; the free one gets the mobile link that its
		// description page opens.
		hub.addGame(tag + "paid", tag + " Paid", true).paid = "1";
		hub.addGame(tag + "free", tag + " Free", true).linkmobile = "https://games.example/" + tag + "?id=free";
		ActivityGroup group = openTab(startHub(), Dashboard.TAB_GAMES);
		ActivityGames games = (ActivityGames) screen(group);
		waitFor(() -> names(games).contains(tag + " Paid"));
		assertTrue(names(games).contains(tag + " Free"));
		assertTrue(galleryIndexes(games).contains(tag + "free"));
		// Icon urls are built on the server's base url.
		assertTrue(games.listAdapter.listData.get(0).iconUrl.startsWith(hub.baseUrl()));
		// keys other than back, such as volume, are handed on
		assertFalse(games.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		games.findViewById(Resource.R("R.id.button_Paid")).performClick();
		// After the Paid filter, only the paid game is left of the two.
		assertTrue(names(games).contains(tag + " Paid"));
		assertTrue(!names(games).contains(tag + " Free"));
		games.findViewById(Resource.R("R.id.button_Free")).performClick();
		List<String> free = names(games);
		assertTrue(free.contains(tag + " Free") && !free.contains(tag + " Paid"));

		// a tap on the free game's row (the list's header is row 0) opens its description page in the tab
		ListView list = (ListView) games.findViewById(Resource.R("R.id.game_list_view"));
		// If the free game is at index 0 of the filtered names, its ListView row is 1.
		int row = free.indexOf(tag + " Free") + 1;
		list.performItemClick(null, row, 0);
		waitFor(() -> screen(group) instanceof ActivityGamesDesc);
		WebView web = (WebView) screen(group).findViewById(Resource.R("R.id.webview"));
		// The page appends nolayout=true with an ampersand because the link already carries a
		// query.
		assertEquals("https://games.example/" + tag + "?id=free&nolayout=true", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void whenTheServerCannotBeReachedTheCachedListIsShown() {
		hub.addGame(tag + "cached", tag + " Cached", true);
		ActivityGames online = (ActivityGames) screen(openTab(startHub(), Dashboard.TAB_GAMES));
		waitFor(() -> names(online).contains(tag + " Cached"));

		// These are the featured requests before going offline. The count is the same afterwards,
		// so the second list came without any new request reaching the server.
		long asked = featuredAsked();
		RosemarySharedData shared = RosemarySharedData.getRosemarySharedData();
		String base = ReflectionHelpers.getField(shared, "hubBaseURL");
		// The base URL is swapped through reflection and restored in finally, so later tests reach
		// the server again.
		ReflectionHelpers.setField(shared, "hubBaseURL", "https://127.0.0.1:1/hub");
		try {
			freshHub();
			ActivityGames offline = (ActivityGames) screen(openTab(startHub(), Dashboard.TAB_GAMES));
			waitFor(() -> names(offline).contains(tag + " Cached"));
			assertEquals(asked, featuredAsked());
		} finally {
			ReflectionHelpers.setField(shared, "hubBaseURL", base);
		}
	}

	private long featuredAsked() {
		// The server's received list is read while holding hub's monitor.
		synchronized (hub) {
			return hub.received.stream().filter(r -> "featured_info".equals(r.get("type"))).count();
		}
	}

	/**
	 * The names are read through the adapter, so they reflect the current filter.
	 */
	private List<String> names(ActivityGames games) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < games.listAdapter.getCount(); i++)
			names.add(games.listAdapter.getItem(i).gameName);
		return names;
	}

	/**
	 * Gallery entries are matched by game index, not by name.
	 */
	private List<String> galleryIndexes(ActivityGames games) {
		List<String> indexes = new ArrayList<String>();
		for (MoreGamesListViewItemData d : games.galleryAdapter.listData)
			indexes.add(d.gameIndex);
		return indexes;
	}
}
