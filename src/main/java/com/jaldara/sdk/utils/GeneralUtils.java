/*
 * Static helpers for the SDK: reading the comment stored at the end of the installed APK's zip
 * file, collecting device and package details, signing request URLs with a double MD5 key,
 * building order numbers and opening the pay screen for a finished order. extractZipComment reads
 * the APK's last bytes and passes them to a backward scan for the end-of-central-directory record.
 */
package com.jaldara.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jaldara.lib.utils.UniqueUtils;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.jaldara.sdk.pay.activity.MzwPayActivity;
import com.jaldara.sdk.pay.domain.Order;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.UUID;

public class GeneralUtils {
	
	public static class DeviceTag{
		public String systemversion;
		public String fingerprint;
		public String model;
		public String brand;
		public String sdkversion;
		public String uniqueid;
		public String packagename;
		public String mac;
		public String imei;
		public String versioncode;
	}

	public static String extractZipComment(Context context) {
		String info = "none";
		FileInputStream fin = null;
		try {
			String path = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.publicSourceDir;
			File src = new File(path);
			int fileLength = (int) src.length();
			fin = new FileInputStream(src);
			// Only the last 8192 bytes, or the whole file if it is smaller, are read, because the
			// end-of-central-directory record sits at the very end; a comment longer than this
			// window is cut short. Example: a 100000-byte APK skips 91808 bytes.
			byte[] buffer = new byte[Math.min(fileLength, 8192)];
			fin.skip(fileLength - buffer.length);
			int bytesRead = fin.read(buffer);
			if (bytesRead > 0) {
				info = getZipCommentFromBuffer(buffer, bytesRead);
				// The result is "none" when nothing is read, no record is found or the comment is
				// empty, and "error" on any exception.
				if (info == null || info.length() == 0)
					info = "none";
			}
		} catch (Throwable e) {
			e.printStackTrace();
			info = "error";
		}finally{
			if(fin!=null){
				try {
					fin.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return info;
	}

	private static String getZipCommentFromBuffer(byte[] buffer, int max) {
		// 中央目录结束标记 PK\5\6
		byte[] key = new byte[] { 0x50, 0x4B, 0x05, 0x06 };
		boolean matched = true;
		int offset = Math.min(buffer.length, max);
		// The record is at least 22 bytes long, so the scan starts 22 bytes before the end and
		// moves backward, and the match nearest the end wins.
		for (int i = offset - 22; i >= 0; i--) {
			matched = true;
			for (int j = 0; j < key.length; j++) {
				if (buffer[i + j] != key[j]) {
					matched = false;
					break;
				}
			}
			if (matched) {
				byte[] lengthBytes = new byte[] { buffer[i + 20], buffer[i + 21] };
				// The comment length is a little-endian 16-bit value at bytes 20 and 21 of the
				// record, so 0x05 then 0x01 gives 5 + 256 = 261. It is then clamped to the bytes
				// that follow the record in the buffer.
				int commentLength = (lengthBytes[0] & 0xff) + 256 * (lengthBytes[1] & 0xff);
				int availableLength = offset - i - 20 - lengthBytes.length;
				commentLength = Math.min(commentLength, availableLength);
				return new String(buffer, i + 22, commentLength);
			}
		}
		return null;
	}
	
	public static DeviceTag getDeviceTag(Context ctx){
		DeviceTag tag=new DeviceTag();
		tag.brand=Build.BRAND;
		tag.model=Build.MODEL;
		tag.fingerprint=Build.FINGERPRINT;
		tag.sdkversion=MzwSDKUtils.getSDKVersion()+"";
		tag.systemversion=Build.VERSION.SDK_INT+"";
		tag.versioncode=getVersionCode(ctx);
		tag.packagename=ctx.getPackageName();
		tag.imei=getImei(ctx);
		try {
			tag.uniqueid=UniqueUtils.getUniqueID();
			tag.mac=UniqueUtils.getMacAddress(ctx);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return tag;
	}
	
	public static String generateURL(String url, String paramString) {
		String parameterUrl = paramString;
		try {
			URI uri = new URI(url);
			String newurl=uri.getHost()+uri.getPath();
			String temp=SecurityUtils.getMd5(newurl, "UTF-8");
			temp+=parameterUrl;
			String tempk=SecurityUtils.getMd5(temp, "UTF-8");
			parameterUrl+="&key="+tempk;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// If any step throws, the key is never appended and the parameters are returned unsigned.
		return url + "?" + parameterUrl;
	}
	
	public static void gotoSuccess(Order order,Activity activity){
		Intent intent = new Intent(activity, MzwPayActivity.class);
		intent.putExtra("OPERATION", 1);
		intent.putExtra("ORDER", order);
		activity.startActivity(intent);
	}
	
	/**
	 * 生成订单号
	 * @return String 订单号
	 */
	public static String getOrderNo(String uid){
		// The uid followed by 32 hex digits from a random UUID with its dashes removed.
		return uid+UUID.randomUUID().toString().replace("-", "");
	}
	
	private static String getVersionCode(Context ctx){
		int versionCode = 0;
		try {
			versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode+"";
	}
	
    private static String getImei(Context ctx){
    	return com.jaldara.lib.utils.GeneralUtils.getImei(ctx);
	}
}
