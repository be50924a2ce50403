/*
 * Stores the player's session string and a long timestamp in the private "sessionfile"
 * preferences, and each write is saved with commit. getInstance must run first to bind the
 * preferences, and it rebinds to the same file through the application context on every call.
 * Reads return "" and 0 when nothing has been saved.
 */
package com.jaldara.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MzwPaySaveSession {

	private static MzwPaySaveSession instance = new MzwPaySaveSession();

	private static SharedPreferences sharedPreferences;

	private static void create(Context ctx) {
		sharedPreferences = ctx.getApplicationContext().getSharedPreferences("sessionfile", Context.MODE_PRIVATE);
	}

	public static synchronized MzwPaySaveSession getInstance(Context mContext) {
		create(mContext);
		return instance;
	}

	// 存玩家sessionid信息
	public static void saveSession(String session) {

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// 以键值对的形式进行存储
		editor.putString("session", session);
		// 最后提交
		editor.commit();

	}

	public static void saveTimer(long time) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("time", time);
		// 最后提交
		editor.commit();
	}

	public static String getSession() {
		return sharedPreferences.getString("session", "");
	}

	public static Long getTimer() {
		return sharedPreferences.getLong("time", 0);
	}

}
