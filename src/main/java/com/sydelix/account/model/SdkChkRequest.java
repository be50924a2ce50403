package com.sydelix.account.model;

import android.content.Context;
import android.provider.Settings;

import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.alliance.utils.RalnevanResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The parameters of the start-up check: the game and market this build belongs to and the
 * device it runs on. The saved login travels as the cookie of the cookie domain.
 */
public class SdkChkRequest {
	private List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

	public SdkChkRequest(Context context) {
		params.add(new BasicNameValuePair("game_id", GlobalVAR.gameId));
		params.add(new BasicNameValuePair("affcode", GlobalVAR.affcode));
		params.add(new BasicNameValuePair("version", GlobalVAR.appVersion));
		params.add(new BasicNameValuePair("channelid", GlobalVAR.channel_id));
		params.add(new BasicNameValuePair("sdk_version", RalnevanResource.getInstance().getSdkVersion()));
		params.add(new BasicNameValuePair("device_id",
				Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
	}

	public List<BasicNameValuePair> getParams() {
		return params;
	}
}
