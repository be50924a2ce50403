package com.jaldara.lib.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.jaldara.lib.utils.core.security.SecurityUtils;

/**
 * Device identifiers: an id that stays the same on one device (from its build values) and the wifi
 * mac address.
 */
public class UniqueUtils {

	public static String getUniqueID() {
		// Derived only from build values, so it survives reinstalls and is equal on devices with
		// identical builds.
		return SecurityUtils.getMd5(Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
				+ Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT);
	}

	/** The wifi mac address, or "" where the system does not give it. */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Throwable e) {
			return "";
		}
	}
}
