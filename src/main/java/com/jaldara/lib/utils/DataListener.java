/*
 * Generic data request callback with untyped results and progress reporting. It also holds four
 * result constants and GeneralDataListener, which implements every method as a no-op.
 */
package com.jaldara.lib.utils;

/**
 * 数据请求监听接口
 */
public interface DataListener {
    /**
     * Interface fields are implicitly static and final, so these are constants. RESULT_SUCCESS (1)
     * is the value PostHttpResponseHandler.process returns after a 2xx body parses.
     */
    public static int RESULT_SUCCESS = 1;
    public static int RESULT_CANCEL = 2;
    public static int RESULT_ERROR = 3;
    public static int RESULT_NONE = 4;

    void onPrepare();

    void onProgress(long current, long max);

    void onError(int result, Throwable exception, Object request);

    void onComplete(Object rs);

    void onCompleting(Object rs);

    void onCancel();

    public interface ProgressDataListener{
         void onProgress(int flag,int current,Object rs);
    }
    public static class GeneralDataListener implements DataListener{

        @Override
        public void onPrepare() {
        }

        @Override
        public void onProgress(long current, long max) {
        }

        @Override
        public void onError(int result, Throwable exception, Object request) {
        }

        @Override
        public void onComplete(Object rs) {
        }

        @Override
        public void onCompleting(Object rs) {
        }

        @Override
        public void onCancel() {
        }

    }
}
