package com.jaldara.lib.view.annotation;

/**
 * 视图选中状态实现
 *
 */
public interface ViewContentRealize {

	/**
	 * 刷新界面
	 */
	void refresh();

	/**
	 * 释放资源
	 */
	void release();

	/**
	 * 重启暂停动画、资源
	 */
	void resume();
}
