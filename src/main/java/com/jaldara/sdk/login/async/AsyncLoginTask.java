/*
 * Performs a GET request on the AsyncTask background thread. The request URL is the base url with
 * the user's access token appended. The first listener passed to execute gets onLoadStart, then
 * either onLoadSuccess with the UTF-8 body or onLoadError with OTHER_ERROR, and all of these
 * callbacks run on the background thread. The task returns the body, or "" on a caught failure.
 * The client's connection manager is shut down on every path, including early returns, through the
 * finally block.
 */
package com.jaldara.sdk.login.async;

import android.os.AsyncTask;

import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.sdk.debug.DebugListener;
import com.jaldara.sdk.login.LoginError;
import com.jaldara.sdk.login.http.LoadListener;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AsyncLoginTask extends AsyncTask<LoadListener, Void, String> {

	private String url;
	private int TIME_OUT_DELAY = 1000;
	private TokenUser user;
	private DebugListener debugListener;

	public AsyncLoginTask(TokenUser user, String url) {
		super();
		this.url = url;
		this.user = user;
	}

	public DebugListener getDebugListener() {
		return debugListener;
	}

	public void setDebugListener(DebugListener debugListener) {
		this.debugListener = debugListener;
	}

	@Override
	protected String doInBackground(LoadListener... params) {
		// At least one listener must be passed, or this indexing throws.
		LoadListener loginListener = params[0];
		loginListener.onLoadStart(user.getAccess_token());
		HttpClient httpClient = new DefaultHttpClient();
		// The token is concatenated without encoding, so url must already end where the token
		// belongs.
		HttpGet httpGet = new HttpGet(url + user.getAccess_token());
		try {
			HttpResponse response = httpClient.execute(httpGet);
			response.getStatusLine().getStatusCode();
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			loginListener.onLoadSuccess(result);
			return result;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		// Reached only after one of the three caught exceptions. Any other runtime exception skips
		// onLoadError and propagates.
		loginListener.onLoadError(LoginError.OTHER_ERROR);
		return "";
	}
}
