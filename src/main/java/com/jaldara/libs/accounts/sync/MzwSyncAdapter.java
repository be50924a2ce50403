package com.jaldara.libs.accounts.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.jaldara.libs.accounts.impl.MzwAccountManager;

/**
 * The sync adapter of the account type com.jaldara.accounts: a sync brings the account's data
 * into the SDK's current-user file through MzwAccountManager.loadUser, which migrates an old
 * account (behind its signature check) when no current user is saved yet.
 */
public class MzwSyncAdapter extends AbstractThreadedSyncAdapter {

	public MzwSyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		// The sync's account, extras and provider go unused because loadUser reads what it needs
		// itself. syncResult gets no errors, so every run counts as success.
		MzwAccountManager.getInstance().loadUser(getContext());
	}
}
