package com.jaldara.lib.view.popwindow;

import android.content.Context;

/**
 * The menu that {@link SpecialMenuItem}s belong to; it gives them the context that their resource
 * setters read.
 */
public class SpecialMenu {

	/**
	 * Set once in the constructor; the items' resource setters read it.
	 */
	private Context m_context;

	public SpecialMenu(Context context) {
		m_context = context;
	}

	public Context getM_context() {
		return m_context;
	}
}
