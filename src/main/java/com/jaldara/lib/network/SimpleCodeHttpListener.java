/*
 * Callback contract for a request whose completion reports a page count, a result code and a typed
 * list. DefaultSimpleCodeHttpListener implements every method as a no-op, so callers override only
 * what they need.
 */
package com.jaldara.lib.network;

import java.util.List;

public interface SimpleCodeHttpListener<T> {
    void onPrepare();

    void onError(int result,Throwable exception,Object request);

    void onComplete(int pagecount,int code, List<T> result);

    public static class DefaultSimpleCodeHttpListener<T> implements SimpleCodeHttpListener<T>{
        @Override
        public void onPrepare() {

        }

        @Override
        public void onError(int result, Throwable exception,Object request) {

        }

        @Override
        public void onComplete(int pagecount, int code, List<T> result) {

        }
    }
}
