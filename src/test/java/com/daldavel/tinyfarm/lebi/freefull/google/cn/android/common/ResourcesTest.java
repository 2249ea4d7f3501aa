package com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	// every resource that res/ defines and R names resolves, by R's id, to its own type and name
	@Test
	public void committedIdsResolveToTheirResources() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pins = new String(Files.readAllBytes(new File("src/main/res/values/public.xml").toPath()), "UTF-8");
		Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"([\\w.]+)\"").matcher(pins);
		int count = 0;
		while (m.find()) {
			String type = m.group(1), name = m.group(2);
			Class<?> c = Class.forName(R.class.getName() + "$" + type);
			int id = c.getField(name.replace('.', '_')).getInt(null);
			assertEquals(type, res.getResourceTypeName(id));
			assertEquals(name, res.getResourceEntryName(id));
			count++;
		}
		assertTrue(count > 0);
		assertEquals("Tel", res.getString(R.string.InfoTel));
	}
}
