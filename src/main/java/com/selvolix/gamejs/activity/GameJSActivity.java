package com.selvolix.gamejs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.advertise.RalnevanAdvertise;
import com.sydelix.alliance.RalnevanAlliance;

/**
 * The game screen: the game page of the settings in a web view. Its lifecycle goes to the
 * channel through RalnevanAlliance, and an intent: link of the page (a channel's pay screen) is
 * opened by RalnevanAlliance.execute.
 */
public class GameJSActivity extends Activity {
	private static Activity mActivity;

	/** The game screen on show, or null. */
	public static Activity getActivity() {
		return mActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith("intent:")) {
					return false;
				}
				RalnevanAlliance.getInstance().execute(GameJSActivity.this, url,
						view.getSettings().getUserAgentString(), GlobalVAR.cookieDomain);
				return true;
			}
		});
		setContentView(webView);
		RalnevanAlliance.getInstance().onCreate(this);
		webView.loadUrl(GlobalVAR.gameUrl);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RalnevanAlliance.getInstance().onResume(this);
		RalnevanAdvertise.getInstance().doResume(this);
	}

	@Override
	protected void onPause() {
		RalnevanAlliance.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		RalnevanAlliance.getInstance().onDestory(this);
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}
}
