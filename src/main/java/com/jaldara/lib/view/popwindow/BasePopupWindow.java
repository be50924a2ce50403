/*
 * A PopupWindow base whose content comes from the subclass's getLayout, called once in the
 * constructor after size and focus are set. It can be dismissed from outside, and it asks for the
 * soft keyboard with resize mode, so the window makes room for the keyboard instead of being
 * covered.
 */
package com.jaldara.lib.view.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jaldara.lib.view.R;

/**
 * 弹出窗口封装
 * 
 * 
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected Activity mContext;
    protected ViewGroup mLayout;

    public BasePopupWindow(Activity context, int width, int height, boolean focusable) {
        super(context);
        mContext = context;

        // 设置宽、高和获取焦点属性
        setWidth(width);
        setHeight(height);
        setFocusable(focusable);

        // Called inside the superclass constructor, before any subclass field initializers have
        // run.
        mLayout = getLayout();
        setContentView(mLayout);

        setAnimationStyle(R.style.search_popup_window_style);

        // 设置点其他位置或者点Back键后Dismiss
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Lets the popup take text input even when it is focusable.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 获取layout布局文件
     * 
     * @return ViewGroup
     */
    public abstract ViewGroup getLayout();
}
