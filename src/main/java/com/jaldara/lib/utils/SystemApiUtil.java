package com.jaldara.lib.utils;

import android.content.pm.PackageManager;

/**
 * Queries of the system's package manager.
 */
public class SystemApiUtil {

	public static boolean isAppInstall(PackageManager pm, String packageName) {
		try {
			// Flags 0 suffice because only presence matters. An absent package throws, which means
			// not installed.
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
