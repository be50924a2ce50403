package com.jaldara.libs.accounts.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.jaldara.libs.accounts.constants.AccountConstants;

/**
 * The authenticator of the account type com.jaldara.accounts. The SDK signs in through its own
 * screens and only reads these accounts (the old-account migration), so accounts are not added,
 * confirmed or updated here; a token is handed out only when one is stored for the account.
 */
public class JaldaraAccountAuthenticator extends AbstractAccountAuthenticator {

	private Context context;

	public JaldaraAccountAuthenticator(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The answer for every operation the sign-in screens handle instead. AccountManager hands this
	 * error code and message to the caller.
	 */
	private Bundle unsupported() {
		Bundle result = new Bundle();
		result.putInt(AccountManager.KEY_ERROR_CODE,
				AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
		result.putString(AccountManager.KEY_ERROR_MESSAGE,
				"accounts of this type are managed by the sign-in screens");
		return result;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response,
			String accountType) {
		return unsupported();
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response,
			String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) {
		return unsupported();
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response,
			Account account, Bundle options) {
		return unsupported();
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options) {
		// Only a token already stored is returned; none is fetched or made here. An account
		// without one gets the unsupported error.
		String token = AccountManager.get(context).peekAuthToken(account,
				authTokenType);
		if (token == null) {
			return unsupported();
		}
		Bundle result = new Bundle();
		result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
		result.putString(AccountManager.KEY_ACCOUNT_TYPE,
				AccountConstants.ACCOUNT_TYPE);
		result.putString(AccountManager.KEY_AUTHTOKEN, token);
		return result;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		// There is no readable label, so the token type itself is shown.
		return authTokenType;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options) {
		return unsupported();
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response,
			Account account, String[] features) {
		// Claims no feature, so a search for accounts by feature never matches accounts of this
		// type.
		Bundle result = new Bundle();
		result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
		return result;
	}
}
