package com.tencent.tauth.http;

/**
 * Stand-in for the QQ sign-in service (its SDK is served by no registry): the answer to one of
 * its calls.
 */
public interface Callback {

	void onSuccess(Object response);

	void onFail(int retCode, String msg);

	void onCancel(int cmd);
}
