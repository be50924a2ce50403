package com.jaldara.lib.view;

import android.view.View;

import com.jaldara.lib.view.content.ViewContent;

/**
 * 主界面切换 界面
 *
 */
public interface ViewChangable {

	/**
	 * 获取root view id
	 * 
	 * @return
	 */
	int getContentViewId();

	/**
	 * 添加界面
	 * 
	 * @param id
	 * @param content
	 */
	void addView(int id, ViewContent content);

	/**
	 * 切换界面 id
	 * 
	 * @param id
	 */
	void changeView(int id);

	/**
	 * 当界面变化时
	 * 
	 * @param root
	 * @param id
	 */
	void onChange(View root, int id);

}
