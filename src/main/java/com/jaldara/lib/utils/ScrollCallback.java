/*
 * Lets a component report whether it is currently scrolling.
 */
package com.jaldara.lib.utils;

/**
 * 滚动回调接口
 */
public interface ScrollCallback {
    boolean isScrolling();
}
