package com.jaldara.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small helpers: texts, streams, the device (imei, cpu, network) and installed packages.
 */
public class GeneralUtils {

	public static boolean isEmpty(String text) {
		// null counts as empty; whitespace does not.
		return text == null || text.length() == 0;
	}

	/** Copies in to out, then closes the streams asked for. */
	public static void inToOut(InputStream in, OutputStream out, boolean closeIn, boolean closeOut)
			throws IOException {
		try {
			// Copies in 4096-byte chunks until read returns -1. out is flushed even when it stays
			// open.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} finally {
			if (closeIn) {
				in.close();
			}
			if (closeOut) {
				out.close();
			}
		}
	}

	/** The device id of the phone, or "" where the system does not give it. */
	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Throwable e) {
			return "";
		}
	}

	public static boolean isInstalled(Context context, String packageName) {
		return SystemApiUtil.isAppInstall(context.getPackageManager(), packageName);
	}

	public static boolean isNetworkEnable(Context context) {
		NetworkInfo info = connectivity(context).getActiveNetworkInfo();
		// With no active network, info is null, which reads as not connected.
		return info != null && info.isConnected();
	}

	public static boolean isWifiEnable(Context context) {
		return isWifiEnable(context, true);
	}

	/** Whether wifi is connected, or with connected false, merely available. */
	public static boolean isWifiEnable(Context context, boolean connected) {
		NetworkInfo info = connectivity(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null info, as on a device without wifi, reads as false.
		return info != null && (connected ? info.isConnected() : info.isAvailable());
	}

	public static String getCpuType() {
		// Only the primary ABI is reported.
		return Build.CPU_ABI;
	}

	/** The version code of this app, 0 if unknown. */
	public static int getPackageVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 stands for an unknown version.
			return 0;
		}
	}

	private static ConnectivityManager connectivity(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
