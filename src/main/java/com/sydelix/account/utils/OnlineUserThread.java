package com.sydelix.account.utils;

import android.content.SharedPreferences;

import com.sydelix.alliance.utils.HttpConfig;
import com.sydelix.alliance.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the game server that the saved user is online, once at start and then every
 * online_interval seconds of the settings, for as long as the process lives.
 */
public class OnlineUserThread implements Runnable {

	@Override
	public void run() {
		while (true) {
			SharedPreferences prefs = AccountUtility.getPreferences(GlobalVAR.context);
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("game_id", GlobalVAR.gameId));
			params.add(new BasicNameValuePair("user_id", prefs.getString(AccountUtility.KEY_USER_ID, "")));
			params.add(new BasicNameValuePair("token", prefs.getString(AccountUtility.KEY_TOKEN, "")));
			HttpConfig config = new HttpConfig(GlobalVAR.onlineUrl, HttpConfig.NetMethod.SYNC,
					HttpConfig.HttpMethod.POST, HttpConfig.ResponseMethod.RP_STRING);
			config.setRequestParams(HttpConfig.ParamMethod.PLAIN, params, null);
			new HttpUtils().startSyncForString(config);
			try {
				Thread.sleep(GlobalVAR.onlineInterval * 1000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
