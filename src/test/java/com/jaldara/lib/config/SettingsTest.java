package com.jaldara.lib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldara.lib.LibTest;
import com.jaldara.lib.datainterface.cache.json.JsonCacheControler;
import com.jaldara.lib.datainterface.cache.json.JsonType;
import com.jaldara.lib.datainterface.cache.serializable.LocalData;
import com.jaldara.lib.datainterface.domain.JsonCache;
import com.jaldara.lib.utils.beanutils.BeanUtils;
import com.jaldara.lib.utils.beanutils.convert.Converter;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class SettingsTest extends LibTest {

	/** A game that was evaluated, as the JSON cache keeps it. */
	private static final class Evaluated implements JsonCache {
		final String name;

		Evaluated(String name) {
			this.name = name;
		}

		public JSONObject toJson() {
			try {
				return new JSONObject().put("name", name);
			} catch (JSONException e) {
				// A put with a literal key is not expected to fail. If it does, the test fails
				// instead of writing a broken entry.
				throw new AssertionError(e);
			}
		}

		public Object fromJson(JSONObject json) {
			return new Evaluated(json.optString("name"));
		}

		public boolean match(Object obj) {
			// A new instance with the same name counts as the same entry, which the removal and
			// lookups below rely on.
			return obj instanceof Evaluated && ((Evaluated) obj).name.equals(name);
		}

		public Object getObj() {
			return name;
		}
	}

	/** A bean with a one-letter property. */
	public static final class Point {
		private int x;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}
	}

	@Test
	public void beansMapOneLetterPropertiesAndDatesKeepTheirHour() throws Exception {
		Point point = new Point();
		point.setX(3);
		// The property of getX is named "x" and its value is mapped as the string "3".
		assertEquals(Map.of("x", "3"), BeanUtils.mapProperties(point, null));

		Converter dates = BeanUtils.getConverter(Date.class);
		// Month 0 is January. The time is past noon and has seconds, so the string form must keep
		// hour 15 and second 5 for the round trip to be equal.
		Date afternoon = new GregorianCalendar(2020, 0, 2, 15, 4, 5).getTime();
		assertEquals(afternoon, dates.convert(Date.class, dates.convert(String.class, afternoon, null), null));
	}

	@Test
	public void settingsPublishPathsAndKeepChosenValues() {
		MzwConfig config = MzwConfig.getInstance();
		assertTrue(new File((String) config.getValue("path_xml")).isDirectory());
		assertTrue(((String) config.getValue("path_download")).endsWith("/MzwDownloads/"));
		// Before anything is saved, change_language is 0.
		assertEquals(0, config.getValue("change_language"));
		Settings settings = new Settings(context, config);
		settings.init();
		settings.save(ConfigConstants.SETTINGS_PATH_DOWNLOAD.getKey(), "/sdcard/games/");
		settings.save(ConfigConstants.SETTINGS_CHANGE_LANGUAGE.getKey(), 2);
		// Initialising again under another source must keep the values saved through Settings
		// instead of restoring defaults, and must set SOURCE.
		config.init(context, "onlinesdk");
		assertEquals("/sdcard/games/", config.getValue("path_download"));
		assertEquals(2, config.getValue("change_language"));
		assertEquals("onlinesdk", MzwConfig.SOURCE);
	}

	@Test
	public void jsonCacheAndSerializedListsSurviveReloading() throws Exception {
		String path = new File(context.getCacheDir(), "cache.json").getPath();
		JsonCacheControler cache = new JsonCacheControler(path);
		cache.setCacheObject(context, JsonType.evaluationGame, new Evaluated("a"));
		// Set puts in "a", push adds "b", and removing "a" must leave "b" alone.
		cache.pushCacheObject(context, JsonType.evaluationGame, new Evaluated("b"), true);
		cache.removeCacheObject(context, JsonType.evaluationGame, new Evaluated("a"));
		// A new controller on the same path can only see these changes if they were written to the
		// file.
		JsonCacheControler reloaded = new JsonCacheControler(path);
		assertTrue(reloaded.isMatch(context, JsonType.evaluationGame, new Evaluated("b")));
		assertFalse(reloaded.isMatch(context, JsonType.evaluationGame, new Evaluated("a")));

		String file = new File(context.getCacheDir(), "list.ser").getPath();
		LocalData.DefaultLocalData<String> list = new LocalData.DefaultLocalData<>();
		list.add("x");
		// Inserting at 0 puts "w" before "x", so the list loads as ["w", "x"].
		list.insert(0, "w");
		list.save(file);
		List<String> loaded = new LocalData.DefaultLocalData<String>().load(file);
		assertEquals(List.of("w", "x"), loaded);
	}
}
