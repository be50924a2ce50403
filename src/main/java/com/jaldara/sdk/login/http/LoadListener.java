/*
 * Callbacks for the start, failure and success of a load request.
 */
package com.jaldara.sdk.login.http;

import com.jaldara.sdk.login.LoginError;

public interface LoadListener {
	
	void onLoadStart(Object data);
	
	void onLoadError(LoginError error);
	
	void onLoadSuccess(Object data);

}
