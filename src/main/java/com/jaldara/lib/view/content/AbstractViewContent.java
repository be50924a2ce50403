package com.jaldara.lib.view.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jaldara.lib.view.annotation.AnnotationManager;
import com.jaldara.lib.view.annotation.ViewContentRealize;
import com.jaldara.lib.view.annotation.ViewInjectable;

/**
 * Page built from a layout: init inflates it and runs the parsers that the subclass's
 * {@link com.jaldara.lib.view.annotation.Inject} lists; show and dismiss change its visibility.
 * The {@link ViewContentRealize} hooks do nothing unless overridden.
 */
public abstract class AbstractViewContent implements ViewContent, ViewContentRealize, ViewInjectable {

	protected Context context;
	protected View view;
	private boolean inited;

	public AbstractViewContent(Context context) {
		this.context = context;
	}

	protected abstract int getLayoutId();

	@Override
	public boolean isInited() {
		return inited;
	}

	@Override
	public void init() {
		// Inflated with no parent, so the root's layout params are not applied until the caller
		// adds the view to a container.
		view = LayoutInflater.from(context).inflate(getLayoutId(), null);
		// Parsing runs after inflation because the parsers need the view. inited is set only once
		// both succeed, so a failed parse leaves the page uninitialised.
		AnnotationManager.parse(this);
		inited = true;
	}

	@Override
	public View getView() {
		return view;
	}

	/**
	 * show, dismiss and findView need init first: view is null until then.
	 */
	@Override
	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismiss() {
		view.setVisibility(View.GONE);
	}

	@Override
	public View findView(int id) {
		return view.findViewById(id);
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void refresh() {
	}

	@Override
	public void release() {
	}

	@Override
	public void resume() {
	}
}
