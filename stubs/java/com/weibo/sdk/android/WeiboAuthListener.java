package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Weibo sign-in service (its SDK is served by no registry): the answer of
 * Weibo.authorize; onComplete gets access_token, expires_in (seconds) and uid.
 */
public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);

	void onCancel();
}
