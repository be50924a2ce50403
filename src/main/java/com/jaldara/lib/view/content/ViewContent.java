package com.jaldara.lib.view.content;

import android.view.View;

/**
 * One page of a {@link com.jaldara.lib.view.common.ViewContentChanger}: set up once on first show,
 * then shown and dismissed as the pages switch.
 */
public interface ViewContent {

	/**
	 * True once init has run, which is meant to happen only once.
	 */
	boolean isInited();

	void init();

	View getView();

	void show();

	void dismiss();
}
