/*
 * Callback for a load: start, the loaded object with its count, or an int error code.
 */
package com.jaldara.lib.utils;

/**
 * 数据加载listener
 */
public interface OnLoadListener {

    void onStart();

    void onLoaded(Object loaded,int count);

    void onError(int errorCode);
}
