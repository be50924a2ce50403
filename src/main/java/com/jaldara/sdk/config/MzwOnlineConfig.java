/*
 * Fetches the pay-channel list from the online config service and records which channels are
 * enabled in one static ConfigBean shared by all instances. loadConfig builds the query from
 * device and app details through initParams and sends an asynchronous GET. On a reply it rewrites
 * the bean's three flags, then reports SUCCESS or ERROR to the caller's callback. getBean hands
 * out that same bean, so readers see the defaults until a reply has been parsed.
 */
package com.jaldara.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.UniqueUtils;
import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.login.http.AsyncHttpClient;
import com.jaldara.sdk.login.http.AsyncHttpResponseHandler;
import com.jaldara.sdk.login.http.RequestParams;
import com.jaldara.sdk.utils.CallbackCode;
import com.jaldara.sdk.utils.MzwSDKUtils;
import com.jaldara.sdk.utils.PayController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  SDK在线配置信息
 */
public class MzwOnlineConfig {

	/**
	 * Static, so each loadConfig result replaces the flags seen by every caller of getBean.
	 */
	private static ConfigBean bean = new ConfigBean();
	
	public static ConfigBean getBean(){
		return bean;
	}

	public void loadConfig(final Context context, final MzwApiCallback callback){
		RequestParams params = new RequestParams();
		initParams(context, params);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("https://sdk.gamesdk.example/sdk_config.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An empty or null body counts as failure and leaves the flags untouched.
				if(TextUtils.isEmpty(content)){
					callback.onResult(CallbackCode.ERROR, null);
				}else{
					try {
						JSONObject json = new JSONObject(content);
						// optJSONArray yields null when the key is absent; the length call below
						// then throws, the catch reports ERROR, and all three flags stay false.
						JSONArray arr = json.optJSONArray("paychannels");
						// All flags are cleared first so only the listed channels end up enabled;
						// a list holding just PAY_ALIPAY leaves Alix true and the other two false.
						bean.setAlixIsOk(false);
						bean.setYeepayIsOk(false);
						bean.setUnipayIsOk(false);
						for (int i = 0; i < arr.length(); i++) {
							int val = arr.getInt(i);
							if(val == PayController.PAY_ALIPAY){
								bean.setAlixIsOk(true);
							}else if(val == PayController.PAY_YEEPAY){
								bean.setYeepayIsOk(true);
							}else if(val == PayController.PAY_UNION){
								bean.setUnipayIsOk(true);
							}
						}
						callback.onResult(CallbackCode.SUCCESS, null);
					} catch (Throwable e) {
						e.printStackTrace();
						callback.onResult(CallbackCode.ERROR, null);
					} 
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				callback.onResult(CallbackCode.ERROR, null);
			}
		});
	}

	private void initParams(Context context, RequestParams params) {
		putParams(params,"appkey", MzwSDKUtils.getAppkey(context));
		putParams(params,"brand", android.os.Build.BRAND);
		putParams(params,"model", android.os.Build.MODEL);
		putParams(params,"packagename", context.getPackageName());
		// Stays empty if the package lookup throws, and in that case uniqueid is not added either.
		String versionCode = "";
		try {
			PackageManager pm = context.getPackageManager();
			versionCode = String.valueOf(pm.getPackageInfo(context
					.getPackageName(), 0).versionCode);
			putParams(params,"uniqueid", UniqueUtils.getUniqueID());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		putParams(params,"versioncode", versionCode);
		putParams(params,"sdkversion", "101");
		
		putParams(params,"imei", GeneralUtils.getImei(context));
		putParams(params,"mac", UniqueUtils.getMacAddress(context));
		putParams(params,"systemversion", android.os.Build.VERSION.SDK);
		
		putParams(params,"channel", com.jaldara.sdk.utils.GeneralUtils.extractZipComment(context));
	}

	/**
	 * Errors from put are printed and skipped, so one bad value does not stop the remaining keys.
	 */
	private void putParams(RequestParams params, String key, String value){
		try {
			params.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
