package com.jaldara.lib.config;

/**
 * Settings kept in the preferences. Settings.init() publishes every public SETTINGS_* entry: the
 * stored value, or the default given here.
 */
public class ConfigConstants {

	/** Download folder; Settings resolves it to a folder on the external storage. */
	public static final InitEntry SETTINGS_PATH_DOWNLOAD = new InitEntry("path_download", "");

	/** Index into CommonUtil.LANGUAGE_CATEGORY of the language the user chose. */
	public static final InitEntry SETTINGS_CHANGE_LANGUAGE = new InitEntry("change_language", 0);

	/**
	 * A setting's key and default value.
	 */
	public static class InitEntry {
		private final String key;
		private final Object value;

		/**
		 * value is the default Settings publishes when the preferences hold nothing under key. The
		 * path uses a String default and the language an Integer.
		 */
		public InitEntry(String key, Object value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public Object getValue() {
			return value;
		}
	}
}
