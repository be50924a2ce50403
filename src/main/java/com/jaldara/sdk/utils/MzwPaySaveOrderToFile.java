/*
 * Keeps pending order ids in the private "orderfile" preferences, each under a new random UUID
 * key, so one id can appear under several keys. getInstance must run before the static methods;
 * until then they find sharedPreferences null.
 */
package com.jaldara.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 暂存订单号
 * 
 */
public class MzwPaySaveOrderToFile {

	private static MzwPaySaveOrderToFile instance = new MzwPaySaveOrderToFile();

	private static SharedPreferences sharedPreferences;

	private static void create(Context ctx) {
		sharedPreferences = ctx.getApplicationContext().getSharedPreferences("orderfile", Context.MODE_PRIVATE);
	}

	public static MzwPaySaveOrderToFile getInstance(Context mContext) {
		create(mContext);
		return instance;
	}

	// 存订单号到文件
	public static void saveOrder(String orderId) {
		UUID key = UUID.randomUUID();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// 以键值对的形式进行存储
		editor.putString(key.toString(), orderId);
		// 最后提交
		editor.commit();
	}

	// 删除指定的订单信息
	public static void deleteOrder(String orderId) {
		// Only the first entry whose value equals orderId is removed. Entries with null values are
		// queued for removal but written only if a match is then found.
		Map<String, ?> map = sharedPreferences.getAll();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		Set<String> set = map.keySet();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			if (map.get(key) == null) {
				editor.remove(key);
			} else if (map.get(key).equals(orderId)) {
				editor.remove(key);
				// 最后提交
				editor.commit();
				break;
			}
		}
	}

	// 获取所有暂存的订单信息
	public static Map<String, ?> show() {
		return sharedPreferences.getAll();
	}

}
