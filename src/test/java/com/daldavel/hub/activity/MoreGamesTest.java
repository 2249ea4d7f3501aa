package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.rosemary.RosemarySharedData;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.hub.HubServer;
import stubs.hub.ShadowGroupChild;

// The Games tab of the dashboard: the featured list, its filters, a game's description page, and the cached list.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGroupChild.class)
public class MoreGamesTest {
	static int seq;
	HubServer hub;
	String tag = "mg" + (seq++) + System.nanoTime() % 100000;

	@Before
	public void setUp() throws Exception {
		hub = HubServer.shared();
		// as in a new process: the earlier screens' image loaders, which spin on an empty queue, end the way they do
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (loader(t))
				t.interrupt();
		drain();
		ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
		HubConstant.HubUninitialize();
	}

	@Test
	public void theGamesTabListsFiltersAndOpensADescriptionPage() {
		hub.addGame(tag + "paid", tag + " Paid", true).paid = "1";
		hub.addGame(tag + "free", tag + " Free", true).linkmobile = "https://games.example/" + tag + "?id=free";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivityGroup group = openGamesTab(main);
		ActivityGames games = (ActivityGames) group.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> names(games).contains(tag + " Paid"));
		assertTrue(names(games).contains(tag + " Free"));
		assertTrue(galleryIndexes(games).contains(tag + "free"));
		assertTrue(games.listAdapter.listData.get(0).iconUrl.startsWith(hub.baseUrl()));

		games.findViewById(Resource.R("R.id.button_Paid")).performClick();
		assertTrue(names(games).contains(tag + " Paid"));
		assertTrue(!names(games).contains(tag + " Free"));
		games.findViewById(Resource.R("R.id.button_Free")).performClick();
		List<String> free = names(games);
		assertTrue(free.contains(tag + " Free") && !free.contains(tag + " Paid"));

		// a tap on the free game's row (the list's header is row 0) opens its description page in the tab
		ListView list = (ListView) games.findViewById(Resource.R("R.id.game_list_view"));
		int row = free.indexOf(tag + " Free") + 1;
		list.performItemClick(null, row, 0);
		waitFor(() -> group.getLocalActivityManager().getCurrentActivity() instanceof ActivityGamesDesc);
		WebView web = (WebView) group.getLocalActivityManager().getCurrentActivity().findViewById(Resource.R("R.id.webview"));
		assertEquals("https://games.example/" + tag + "?id=free&nolayout=true", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void whenTheServerCannotBeReachedTheCachedListIsShown() {
		hub.addGame(tag + "cached", tag + " Cached", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivityGames online = (ActivityGames) openGamesTab(main).getLocalActivityManager().getCurrentActivity();
		waitFor(() -> names(online).contains(tag + " Cached"));

		long asked = featuredAsked();
		RosemarySharedData shared = RosemarySharedData.getRosemarySharedData();
		String base = ReflectionHelpers.getField(shared, "hubBaseURL");
		ReflectionHelpers.setField(shared, "hubBaseURL", "https://127.0.0.1:1/hub");
		try {
				ReflectionHelpers.setStaticField(Dashboard.class, "opened", false);
			HubConstant.HubUninitialize();
			MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
			ActivityGames offline = (ActivityGames) openGamesTab(again).getLocalActivityManager().getCurrentActivity();
			waitFor(() -> names(offline).contains(tag + " Cached"));
			assertEquals(asked, featuredAsked());
		} finally {
			ReflectionHelpers.setField(shared, "hubBaseURL", base);
		}
	}

	private long featuredAsked() {
		synchronized (hub) {
			return hub.received.stream().filter(r -> "featured_info".equals(r.get("type"))).count();
		}
	}

	private List<String> names(ActivityGames games) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < games.listAdapter.getCount(); i++)
			names.add(games.listAdapter.getItem(i).gameName);
		return names;
	}

	private List<String> galleryIndexes(ActivityGames games) {
		List<String> indexes = new ArrayList<String>();
		for (MoreGamesListViewItemData d : games.galleryAdapter.listData)
			indexes.add(d.gameIndex);
		return indexes;
	}

	// the engine's start, then the Games tab as the TabHost shows it (Robolectric's TabHost starts no content)
	private ActivityGroup openGamesTab(MainActivity main) {
		HubConstant.HubInitialize(1, 0);
		shadowOf(main).clearNextStartedActivities();
		assertTrue(Dashboard.open(Dashboard.TAB_GAMES));
		TabController tabs = Robolectric.buildActivity(TabController.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TabHost.TabSpec spec = shadowOf(tabs.tabHost).getCurrentTabSpec();
		Intent content = shadowOf(spec).getContentAsIntent();
		View tabContent = tabs.getLocalActivityManager().startActivity(spec.getTag(), content).getDecorView();
		tabs.tabHost.getTabContentView().addView(tabContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return (ActivityGroup) tabs.getLocalActivityManager().getCurrentActivity();
	}

	private void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	// the hub work still running (an earlier test's requests and their results on the main looper) ends first
	private static void drain() throws InterruptedException {
		for (int i = 0; i < 200 && (!shadowOf(Looper.getMainLooper()).isIdle() || hubBusy()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	// a thread in hub code or in a hub request, other than a looper waiting for its next message or an image loader
	private static boolean hubBusy() {
		return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey() != Thread.currentThread() && !loader(e.getKey())
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().matches("com\\.(daldavel\\.hub|loopj)\\..*"))
				&& Arrays.stream(e.getValue()).noneMatch(f -> f.getMethodName().equals("nativePollOnce")));
	}

	private static boolean loader(Thread t) {
		return t.getClass().getName().equals("com.daldavel.hub.httpclient.ImageLoader$ImageLoaderThread");
	}
}
