/*
 * Loads persisted settings into a shared MzwConfig and keeps SharedPreferences in step with it.
 * init opens the private preferences file, then initPath builds storage paths under external
 * storage, creates their directories and registers each one with the config. After that, every
 * public ConfigConstants field whose name starts with the SETTINGS prefix supplies a key and a
 * default; a stored value wins, and a missing one is written back. init must run before save,
 * because preferences is only assigned in init.
 */
package com.jaldara.lib.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Settings implements Configuration {
	private static final String TAG_PREFIX = "SETTINGS";
	private SharedPreferences preferences;
	private MzwConfig config;
	private Context context;

	public Settings(Context context, MzwConfig config) {
		this.context = context;
		this.config = config;
	}

	@Override
	public void save(String key, Object value) {
		// Only String, Boolean, Integer, Long and Float values are written; any other type, or
		// null, adds nothing, though the synchronous commit still runs.
		SharedPreferences.Editor editor = preferences.edit();
		if (value instanceof String)
			editor.putString(key, (String) value);
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		if (value instanceof Long)
			editor.putLong(key, (Long) value);
		if (value instanceof Float)
			editor.putFloat(key, (Float) value);
		editor.commit();
	}

	@Override
	public void init() {
		try {
			preferences = context.getSharedPreferences(
					"mzw_settings",
					Context.MODE_PRIVATE);
			initPath();
			List<Field> configs = getSettingsFields();
			for (Field f : configs) {
				try {
					// Each field is read statically with f.get(null); a field that is not an
					// InitEntry throws here and the inner catch skips it, so the remaining
					// settings still load.
					ConfigConstants.InitEntry initEntry = (ConfigConstants.InitEntry) f.get(null);
					String defKey = initEntry.getKey();
					Object defValue = initEntry.getValue();
					boolean stored = false;
					@SuppressWarnings("unchecked")
					Map<String, Object> storedValues = (Map<String, Object>) preferences
							.getAll();
					if (storedValues != null) {
						// A stored value replaces the default whatever its type, so a key saved
						// earlier keeps its persisted value.
						for (Map.Entry<String, Object> entry : storedValues.entrySet()) {
							if (entry.getKey().equals(defKey)) {
								stored = true;
								defValue = entry.getValue();
								break;
							}
						}
					}
					if (!stored) {
						save(defKey, defValue);
					}
					// Every key reaches the config, whether it came from storage or from its
					// default.
					config.putValue(defKey, defValue, this);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void initPath() {
		String sdcard = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// Example: an external root of /storage/emulated/0 becomes /storage/emulated/0/, which
		// gives a root path of /storage/emulated/0/android/data/<package>/ and an image folder at
		// that root plus image.
		if (!sdcard.endsWith("/"))
			sdcard += "/";
		String path = sdcard;
		path += "android/data/" + context.getPackageName() + "/";
		String downloadPath = preferences.getString(
				ConfigConstants.SETTINGS_PATH_DOWNLOAD.getKey(),
				null);
		
		String defaultDownloadPath = sdcard + "MzwDownloads" + "/";
		
		// A missing or empty stored download path falls back to the MzwDownloads folder under the
		// external root; because it is written back below, later runs of init read the same path.
		if (TextUtils.isEmpty(downloadPath))
			downloadPath = defaultDownloadPath;
		
		putPath("path_root", path);
		putPath("path_image", path + "image");
		putPath("path_xml", path + "xml");
		putPath("path_serial", path + "serial");
		putPath("path_splash", path + "splash");
		putPath("path_updates", path + "updates");
		putPath(ConfigConstants.SETTINGS_PATH_DOWNLOAD.getKey(), downloadPath);

		// Persist the resolved download path
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(ConfigConstants.SETTINGS_PATH_DOWNLOAD.getKey(),
				downloadPath);
		editor.commit();
	}

	private void putPath(String key, String path) {
		createDir(path);
		config.putValue(key, path, this);
	}

	private void createDir(String path) {
		try {
			File file = new File(path);
			// The boolean from mkdirs is not checked and exceptions are only printed, so putPath
			// registers the path whether or not the directory exists.
			if (!file.exists())
				file.mkdirs();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private List<Field> getSettingsFields() {
		Field[] fields = ConfigConstants.class.getFields();
		List<Field> result = new ArrayList<Field>();
		for (Field f : fields) {
			// getFields returns only public fields, inherited ones included, and this prefix match
			// is case-sensitive.
			if (f.getName().startsWith(TAG_PREFIX)) {
				result.add(f);
			}
		}
		return result;
	}

	@Override
	public Map<String, ?> getAll() {
		return null;
	}

}
