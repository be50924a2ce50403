package com.jaldara.lib.view.annotation.parser.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.lib.view.annotation.ViewInject;
import com.jaldara.lib.view.annotation.ViewInjectable;
import com.jaldara.lib.view.annotation.parser.AnnotationParser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Injects the {@link ViewInject} fields of a {@link ViewInjectable}: finds each view by id or
 * idName, then applies its visibility, text, image, click method, listeners and item-click method.
 * A view that is not found leaves its field null.
 */
public class AnnotationViewParser implements AnnotationParser {

	private static final String TAG = "AnnotationViewParser";

	@Override
	public void parse(Object object) {
		// A target that is not ViewInjectable makes this cast throw ClassCastException.
		ViewInjectable injectable = (ViewInjectable) object;
		Context context = injectable.getContext();
		// Walks up through the superclasses, so inherited fields are injected too. Fields of the
		// subclass come first.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					inject(object, injectable, context, field, inject);
				}
			}
		}
	}

	/**
	 * The view annotation has no groups, so this injects every field.
	 */
	@Override
	public void parse(Object viewGroup, String annotationGroup) {
		parse(viewGroup);
	}

	private void inject(final Object target, ViewInjectable injectable, Context context, Field field,
			ViewInject inject) {
		int id = inject.id();
		// A non-empty idName overrides id. An unknown name resolves to 0 and leaves the field
		// null.
		if (!TextUtils.isEmpty(inject.idName())) {
			id = context.getResources().getIdentifier(inject.idName(), "id", context.getPackageName());
		}
		// Id 0 is never looked up.
		View view = id == 0 ? null : injectable.findView(id);
		if (view == null) {
			Log.w(TAG, "no view for " + field.getName());
			return;
		}
		try {
			// Lets private fields be set.
			field.setAccessible(true);
			field.set(target, view);
			// -1 leaves the visibility as the layout has it.
			if (inject.visible() != -1) {
				view.setVisibility(inject.visible());
			}
			// -2 means no text id, and only then is textName used. A view of the wrong type makes
			// the cast throw, ending in the IllegalArgumentException below.
			if (inject.textId() != -2) {
				((TextView) view).setText(inject.textId());
			} else if (!TextUtils.isEmpty(inject.textName())) {
				((TextView) view).setText(context.getResources().getIdentifier(inject.textName(), "string",
						context.getPackageName()));
			}
			// -1 means no image.
			if (inject.imgId() != -1) {
				((ImageView) view).setImageResource(inject.imgId());
			}
			if (!TextUtils.isEmpty(inject.clickMethod())) {
				// The method is looked up here, so a missing name fails at injection rather than
				// at the first click.
				final Method method = findMethod(target.getClass(), inject.clickMethod(), View.class);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						invoke(method, target, v);
					}
				});
			}
			if (!TextUtils.isEmpty(inject.listeners())) {
				// A comma list of setter names such as "setOnClickListener,
				// setOnLongClickListener". The target itself becomes the listener.
				for (String setter : inject.listeners().split(",")) {
					setListener(view, setter.trim(), target);
				}
			}
			if (!TextUtils.isEmpty(inject.onItemClickMethod())) {
				// The method must take exactly (AdapterView, View, int, long).
				final Method method = findMethod(target.getClass(), inject.onItemClickMethod(), AdapterView.class,
						View.class, int.class, long.class);
				((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
						invoke(method, target, parent, v, position, rowId);
					}
				});
			}
		} catch (Exception e) {
			// Any failure stops injection of the remaining fields.
			throw new IllegalArgumentException("cannot inject " + field.getName(), e);
		}
	}

	/** Calls the view's one-argument setter of that name whose listener type the target implements. */
	private static void setListener(View view, String setter, Object target) throws Exception {
		for (Method method : view.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// The first public setter that matches wins. The target must implement its listener
			// type.
			if (method.getName().equals(setter) && types.length == 1 && types[0].isInstance(target)) {
				method.invoke(view, target);
				return;
			}
		}
		throw new NoSuchMethodException(setter);
	}

	private static Method findMethod(Class<?> type, String name, Class<?>... parameters)
			throws NoSuchMethodException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				// getDeclaredMethod also finds private methods, searching from the target's class
				// upward.
				Method method = c.getDeclaredMethod(name, parameters);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static void invoke(Method method, Object target, Object... args) {
		try {
			method.invoke(target, args);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			// Unwraps the handler's own exception, so it surfaces wrapped only once.
			throw new RuntimeException(e.getCause());
		}
	}
}
