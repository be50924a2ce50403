package com.jaldara.lib.config;

import android.content.Context;

import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.UniqueUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's process-wide values: the storage paths and settings that Settings publishes, and
 * the device values the DAOs send (mzwversion, cpu, density, deviceid).
 */
public class MzwConfig {
	/** Source of the market client. */
	public static final String SRC_MZW = "mzw";
	/** Source sent with every request, as given to init(). */
	public static String SOURCE = SRC_MZW;

	/**
	 * Created lazily under the class lock in getInstance, so there is one per process.
	 */
	private static MzwConfig instance;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public static synchronized MzwConfig getInstance() {
		if (instance == null) {
			instance = new MzwConfig();
		}
		return instance;
	}

	/** Runs the settings and fills the device values; src names the client that sends requests. */
	public void init(Context context, String src) {
		// Set first, so the settings and every request made from here on carry the caller's
		// source.
		SOURCE = src;
		new Settings(context, this).init();
		putValue("mzwversion", GeneralUtils.getPackageVersion(context), null);
		putValue("cpu", GeneralUtils.getCpuType(), null);
		// density is stored as a float. mzwversion is an int, and cpu and deviceid are Strings.
		putValue("density", context.getResources().getDisplayMetrics().density, null);
		putValue("deviceid", UniqueUtils.getUniqueID(), null);
	}

	public synchronized Object getValue(String key) {
		return values.get(key);
	}

	/** Publishes a value; src is the configuration it comes from, null for a device value. */
	public synchronized void putValue(String key, Object value, Configuration src) {
		values.put(key, value);
	}
}
