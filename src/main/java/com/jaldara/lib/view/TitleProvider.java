package com.jaldara.lib.view;

/**
 * 标题提供者
 * 
 * 
 */
public interface TitleProvider {
	/**
	 * 根据position获取标题
	 * 
	 * @param position
	 * @return
	 */
	String getTitle(int position);
}
