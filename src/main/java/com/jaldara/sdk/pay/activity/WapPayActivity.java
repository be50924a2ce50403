/*
 * Shows a payment web page in a WebView, loading the URL and the order bean passed as intent
 * extras. It reports the end of the flow through WebViewFinishedImpl, which starts an order query.
 * The end is signalled by the page calling exit through the JavaScript bridge, by a success title
 * or result URL seen in onReceivedTitle, or by the activity being destroyed. The static callback
 * must be set with setCallback before launch, or the query result reaches no listener.
 */
package com.jaldara.sdk.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldara.sdk.login.MzwApiFactory;
import com.jaldara.sdk.pay.WebViewFinishedImpl;
import com.jaldara.sdk.pay.bean.OrderBean;
import com.jaldara.sdk.pay.callback.ISafetyPayCallback;
import com.jaldara.sdk.utils.ResourceUtils;

/**
 * 处理WAP网页支付
 * 
 */
public class  WapPayActivity extends Activity {

	/**
	 * Static so it can be handed over before the activity exists; it stays set for later launches
	 * until it is replaced.
	 */
	private static ISafetyPayCallback callBack ;

	private WebViewFinishedImpl finishedCallback;

    /**
     * Set by the first exit call; it stops a second exit and the report in onDestroy.
     */
    private boolean isWapEixt;

    private OrderBean bean;

    private WebView webView;

    public static void setCallback(ISafetyPayCallback callback){
    	callBack = callback;
    }
    
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Orientation follows the SDK configuration, and any value other than horizontal gives
		// portrait.
		int orientation=MzwApiFactory.getInstance().getConfig().getOrientation();
		if(orientation==MzwApiFactory.ORIENTATION_HORIZONTAL){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		waitDialog = new ProgressDialog(this);
		waitDialog.setTitle(ResourceUtils.getStringID(this,  "mzw_pay_dialog_title"));
		waitDialog.setMessage(getString(ResourceUtils.getStringID(this, "mzw_sdk_dialog_wap_loading")));

		finishedCallback = new WebViewFinishedImpl(this);
		
		if (callBack != null) {
			finishedCallback.registeListener(callBack);
		}
		
		String finallyUrl = getIntent().getStringExtra(
				"webView_str_bundle_key");

		bean = (OrderBean) getIntent().getSerializableExtra(
				"webView_bean_bundle_key");

		webView = new WebView(this);
		webView.loadUrl(finallyUrl);
		webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is added only on API 17 and later, where only @JavascriptInterface methods
        // such as exit are reachable from the page; on older versions the page cannot call exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this,"wapPayCallBack");
        }
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Non-web schemes are handed to another app with ACTION_VIEW; if no app can open
				// one, the error is printed and the WebView still does not load it.
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				// Web links stay inside this WebView instead of opening a browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
                dismissWaitDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showWaitDialog();
			}

		});
		
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i("mzw_title","title:"+title+",url:"+view.getOriginalUrl());
                // The checks sit in a try because a null title or original URL would throw here.
                try{
                    // A success title counts only on the bank card confirm page, while the next
                    // check accepts the result URL whatever the title.
                    if(title.contains("支付成功") && view.getOriginalUrl().contains("web/pay/bankcard/credit/confirm")){
                        exit(1);
                    }

                    if(view.getOriginalUrl().contains("wapcashier.alipay.com/cashier/asyn_payment_result.htm")){
                        exit(1);
                    }
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }

            }
        });


        setContentView(webView);
	}

    @JavascriptInterface
    public void exit(int code){
        if (isWapEixt) {
            return;
        }
        isWapEixt = true;
        finishedCallback.onWebViewFinished(bean);
        finish();
    }

	private ProgressDialog waitDialog;

	private void showWaitDialog() {
		// isFinishing is checked so the dialog is not shown on a closing activity.
		if (!this.isFinishing() && waitDialog != null
				&& !waitDialog.isShowing()) {
			waitDialog.show();
		}
	}

	private void dismissWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        // Closing without exit, for example with the back button, still reports the order so that
        // its state is queried.
        if(!this.isWapEixt){
            finishedCallback.onWebViewFinished(bean);
        }
		dismissWaitDialog();
		webView.destroy();
	}
}
