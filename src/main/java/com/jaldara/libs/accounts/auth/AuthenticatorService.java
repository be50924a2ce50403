/*
 * Bound service that creates a JaldaraAccountAuthenticator in onCreate and returns that
 * authenticator's binder to binding clients.
 */
package com.jaldara.libs.accounts.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
	private JaldaraAccountAuthenticator auth;

	@Override
	public IBinder onBind(Intent intent) {
		// Relies on onCreate having set auth; onBind before onCreate would throw a
		// NullPointerException.
		return auth.getIBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		auth = new JaldaraAccountAuthenticator(this);
	}

}
