package com.sydelix.account.http;

import android.webkit.CookieManager;

import com.sydelix.account.model.SdkChkRequest;
import com.sydelix.account.model.SdkChkResponse;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.RalnevanException;
import com.sydelix.alliance.utils.HttpConfig;
import com.sydelix.alliance.utils.HttpUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game server calls of the launcher. Each is a form POST that carries the web view's cookies
 * and is answered with the JSON of a SdkChkResponse.
 */
public class RalnevanHttpApiImpl {

	public static RalnevanHttpApiImpl createHttpApi() {
		return new RalnevanHttpApiImpl();
	}

	public SdkChkResponse sdkChk(SdkChkRequest request) throws RalnevanException, IOException {
		return post(GlobalVAR.sdkChkUrl, request.getParams());
	}

	/** isSSL sends the form over https whatever scheme the url names. */
	public SdkChkResponse allianceLogin(String url, BasicNameValuePair[] nvps, boolean isSSL)
			throws RalnevanException, IOException {
		if (isSSL && url.startsWith("http:")) {
			url = "https:" + url.substring("http:".length());
		}
		return post(url, Arrays.asList(nvps));
	}

	private SdkChkResponse post(String url, List<BasicNameValuePair> params)
			throws RalnevanException, IOException {
		HttpConfig config = new HttpConfig(url, HttpConfig.NetMethod.SYNC,
				HttpConfig.HttpMethod.POST, HttpConfig.ResponseMethod.RP_STRING);
		config.setRequestParams(HttpConfig.ParamMethod.PLAIN, params, null);
		config.addCookie(HttpConfig.CookieMethod.COOKIE_STRING, null,
				CookieManager.getInstance().getCookie(url));
		String body = new HttpUtils().startSyncForString(config);
		if (body == null) {
			throw new IOException("no answer from " + url);
		}
		try {
			return new SdkChkResponse(new JSONObject(body));
		} catch (JSONException e) {
			throw new RalnevanException(url, e);
		}
	}
}
