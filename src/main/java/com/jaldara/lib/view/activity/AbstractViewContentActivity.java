/*
 * Adds a ViewContentChanger, built on rootView and this activity after the base onCreate has
 * inflated the layout, and forwards addView and changeView to it. Those two methods use changer,
 * so they work only after onCreate.
 */
package com.jaldara.lib.view.activity;

import android.os.Bundle;
import android.view.View;

import com.jaldara.lib.view.ViewChangable;
import com.jaldara.lib.view.common.ViewContentChanger;
import com.jaldara.lib.view.content.AbstractViewContent;
import com.jaldara.lib.view.content.ViewContent;

/**
 * 处理所有ViewContent的View Content Realize
 * 
 * 
 */
public abstract class AbstractViewContentActivity extends AbstractActivity implements ViewChangable {

	protected ViewContentChanger changer;

	@Override
	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changer = new ViewContentChanger(rootView, this);
	}

	@Override
	public void addView(int id, ViewContent content) {
		changer.addView(id, content);
	}

	@Override
	public void changeView(int id) {
		changer.changeView(id);
	}

	/**
	 * 获取当前测View Content
	 * 
	 * @return
	 */
	protected AbstractViewContent getSelectedContent() {
		// Null when nothing is selected; otherwise casts, so a selected ViewContent that isn't an
		// AbstractViewContent throws ClassCastException.
		ViewContent selected = changer.getSelected();
		if (selected != null) {
			return (AbstractViewContent) selected;
		}
		return null;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public int getContentViewId() {
		return 0;
	}

	@Override
	public void onChange(View content, int id) {
	}
}
