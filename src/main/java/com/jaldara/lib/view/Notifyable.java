package com.jaldara.lib.view;

/**
 * 可通知更新界面的对象
 * <p/>
 * 具体表现为发送{@link android.os.Message}或更改界面内容
 *
 */
public interface Notifyable {

	/**
	 * 刷新界面
	 */
	void notifyDataSetChanged();
}
