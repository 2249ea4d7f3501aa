/*
 * Checks under Robolectric that the app's pinned resource ids and its drawn images agree with what
 * the code expects. The first test reads type and name pairs from public.xml, finds each id by
 * reflection in the matching nested class of R, and asks Resources to map that id back to the same
 * type and name. The second test decodes flags, the news button's two states and the background,
 * and samples their centre pixel through colour, which also asserts size and opacity.
 */
package com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	// every resource that res/ defines and R names resolves, by R's id, to its own type and name
	@Test
	public void committedIdsResolveToTheirResources() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pins = new String(Files.readAllBytes(new File("src/main/res/values/public.xml").toPath()), "UTF-8");
		// Group 1 is the type and group 2 is the entry name, which may contain dots; for example
		// type="string" name="InfoTel" gives string and InfoTel.
		Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"([\\w.]+)\"").matcher(pins);
		int count = 0;
		while (m.find()) {
			String type = m.group(1), name = m.group(2);
			// A type with no nested R class throws ClassNotFoundException, which fails the test.
			Class<?> c = Class.forName(R.class.getName() + "$" + type);
			// R field names replace dots with underscores, so a name a.b is read from field a_b;
			// the field is static, hence getInt(null).
			int id = c.getField(name.replace('.', '_')).getInt(null);
			assertEquals(type, res.getResourceTypeName(id));
			assertEquals(name, res.getResourceEntryName(id));
			count++;
		}
		// Without this, a pattern that matched nothing would let the loop pass with no checks.
		assertTrue(count > 0);
		assertEquals("Tel", res.getString(R.string.InfoTel));
	}

	// the images that the code decodes show: opaque at their views' size, each flag in a colour of its own, the news
	// button's two states in two colours
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void decodedArtShowsAndTellsThingsApart() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Set<Integer> flags = new HashSet<Integer>();
		// Flags hub_flag_0 to hub_flag_22 are looked up as raw resources in the package that owns
		// R.string.InfoTel; each must be 64x44 and is sampled at (32, 22).
		for (int i = 0; i < 23; i++)
			flags.add(colour(BitmapFactory.decodeResource(res, res.getIdentifier("hub_flag_" + i, "raw", res.getResourcePackageName(R.string.InfoTel))), 64, 44));
		// The set drops equal colours, so any two flags with the same centre colour leave fewer
		// than 23.
		assertEquals(23, flags.size());
		assertNotEquals(colour(asset(res, "NoticeImage/imgNotice_News_In.png"), 31, 80), colour(asset(res, "NoticeImage/imgNotice_News_Out.png"), 31, 80));
		// The colour is discarded; the call is made only for its size and opacity asserts.
		colour(asset(res, "game_res/MainBackgroundImage.jpg"), 320, 480);
	}

	private static Bitmap asset(Resources res, String name) throws Exception {
		// Asset paths are under common/, and try-with-resources closes the stream once decoding
		// returns.
		try (InputStream in = res.getAssets().open("common/" + name)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/**
	 * Comparing "WxH" strings shows both sizes on failure. The pixel at (width/2, height/2) is
	 * sampled, for example (15, 40) for 31x80, and it must be fully opaque.
	 */
	private static int colour(Bitmap image, int width, int height) {
		assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
		int c = image.getPixel(width / 2, height / 2);
		assertEquals(0xFF, Color.alpha(c));
		return c;
	}
}
