/*
 * Callbacks for an account request: start, success with the user, failure with a code, or
 * cancellation.
 */
package com.jaldara.libs.accounts;

import com.jaldara.lib.datainterface.domain.User;

public interface AccountListener {

	public void onLoaded(User user);

	public void onError(int resultCode, AccountParameter param,
			Object exceptionObject);

	public void onPrepare();

	public void onCancel();
}
