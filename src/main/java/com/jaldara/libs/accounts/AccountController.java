/*
 * Contract for starting an account login with a context, request parameters and a callback
 * listener.
 */
package com.jaldara.libs.accounts;

import android.content.Context;

public interface AccountController {

	public void login(Context context, AccountParameter paramter,
			AccountListener listener);
}
