/*
 * Callback contract that reports only ints: onError receives an error value and onComplete a code.
 * The nested default class ignores all three events.
 */
package com.jaldara.lib.network;

public interface SimpleHttpResultListener {

    void onPrepare();

    void onError(int result);

    void onComplete(int code);

    public static class DefaultSimpleHttpResultListener implements SimpleHttpResultListener {

        @Override
        public void onPrepare() {

        }

        @Override
        public void onError(int result) {

        }

        @Override
        public void onComplete(int code) {

        }
    }
}
