/*
 * Callback contract for a typed list request: prepare, error with the failing request object,
 * completion and in-progress completion with a page count, and cancellation.
 */
package com.jaldara.lib.network;

import java.util.List;

public interface SimpleHttpListener<T> {
    void onPrepare();

    void onError(int result,Throwable exception,Object request);

    void onComplete(int pagecount, List<T> result);

    void onCompleting(int pagecount, List<T> result);

    void onCancel();

    /**
     * No-op implementation of all five callbacks, for subclassing when only some events matter.
     */
    public static class DefaultSimpleHttpListener<T> implements SimpleHttpListener<T>{
        @Override
        public void onPrepare() {

        }

        @Override
        public void onError(int result, Throwable exception,Object request) {

        }

        @Override
        public void onComplete(int pagecount, List<T> result) {

        }

        @Override
        public void onCompleting(int pagecount, List<T> result) {

        }

        @Override
        public void onCancel() {

        }
    }
}
