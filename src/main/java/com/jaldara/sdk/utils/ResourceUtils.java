/*
 * Finds resource ids by reflection on the host app's generated R class. getResource loads the
 * nested class <package>.R$<type> and reads the static int field called name, and each typed
 * getter passes its fixed type. For package "com.a", getLayoutID(ctx, "main") reads
 * com.a.R$layout.main. Any failure returns -1.
 */
package com.jaldara.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceUtils {

	public static int getDrawableID(Context ctx, String name) {
		return getResource(ctx, "drawable", name);
	}

	public static int getStringID(Context ctx, String name) {
		return getResource(ctx, "string", name);
	}

	public static int getDimenID(Context ctx, String name) {
		return getResource(ctx, "dimen", name);
	}

	public static int getColorID(Context ctx, String name) {
		return getResource(ctx, "color", name);
	}

	public static int getID(Context ctx, String name) {
		return getResource(ctx, "id", name);
	}

	public static int getStyleID(Context ctx, String name) {
		return getResource(ctx, "style", name);
	}

	public static int getLayoutID(Context ctx, String name) {
		return getResource(ctx, "layout", name);
	}
	
	public static int getResource(Context ctx,String type,String name){
		int id = -1;
		try {
			String className = ctx.getPackageName() + ".R$" + type;
			Class<?> cls = Class.forName(className);
			Field field = cls.getField(name);
			id = field.getInt(null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return id;
	}
}
