package com.jaldara.sdk.utils;

/**
 * SDK使用者配置
 * 
 */
public class SDKConfig {

	/**
	 * Both values are 0 until set. Nothing here checks that orientation is one of the ActivityInfo
	 * constants.
	 */
	private int loginBackground;

	private int orientation;

	/**
	 * 获取登录界面背景
	 * @return 背景图片资源ID
	 */
	public int getLoginBackground() {
		return loginBackground;
	}

	/**
	 * 设置登录界面背景
	 * @param loginBackground 背景图片资源ID
	 */
	public void setLoginBackground(int loginBackground) {
		this.loginBackground = loginBackground;
	}

	/**
	 * 获取登录界面方向
	 * @return 方向 横屏：ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 竖屏：ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * 设置登录界面方向
	 * @param orientation 方向 横屏：ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 竖屏：ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

}
