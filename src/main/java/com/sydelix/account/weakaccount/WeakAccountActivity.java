package com.sydelix.account.weakaccount;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvolix.gamejs.R;
import com.sydelix.account.activity.BaseActivity;

/**
 * The weak (guest) account screen: the server's page viewURL in a web view, and a button that
 * opens btnURL. When a page leads to ralnevan://commandType?name=value..., the screen ends with
 * RESULT_OK, commandType and each query value as string extras.
 */
public class WeakAccountActivity extends BaseActivity {
	public static final String RESULT_SCHEME = "ralnevan";
	private static final String EXTRA_VIEW_URL = "viewURL";
	private static final String EXTRA_BTN_URL = "btnURL";

	public static void actionWeakAccount(Activity activity, String viewURL, String btnURL, int requestCode) {
		Intent intent = new Intent(activity, WeakAccountActivity.class);
		intent.putExtra(EXTRA_VIEW_URL, viewURL);
		intent.putExtra(EXTRA_BTN_URL, btnURL);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weakaccount);
		final WebView webView = (WebView) findViewById(R.id.webview1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				if (!RESULT_SCHEME.equals(uri.getScheme())) {
					return false;
				}
				Intent data = new Intent();
				data.putExtra("commandType", uri.getHost());
				for (String name : uri.getQueryParameterNames()) {
					data.putExtra(name, uri.getQueryParameter(name));
				}
				setResult(RESULT_OK, data);
				finish();
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra(EXTRA_VIEW_URL));
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl(getIntent().getStringExtra(EXTRA_BTN_URL));
			}
		});
	}
}
