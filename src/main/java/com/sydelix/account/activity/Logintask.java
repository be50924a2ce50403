package com.sydelix.account.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sydelix.account.http.RalnevanHttpApiImpl;
import com.sydelix.account.model.SdkChkResponse;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.RalnevanException;
import com.sydelix.alliance.utils.AllianceMLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * Finishes an alliance login: posts every entry of the login result map to its redirectUrl, then
 * starts the game or closes the host activity.
 */
public class Logintask extends AsyncTask<Void, Void, Boolean>{
	private HashMap<String, String> param;
	private SdkChkResponse sdkChkResponse = null;
	private Boolean serverError = false;
	String TAG="Logintask";
	private RalnevanActivity mActivity;
	
	public Logintask(RalnevanActivity activity, HashMap<String, String> param){
		mActivity = activity;
		this.param = param;
	}
	
	@Override
	protected Boolean doInBackground(Void... arg0) {
		Log.d(TAG, param.keySet().toString());
		// The redirectUrl and https entries steer the request but are also sent on as form fields
		// with all the others.
		String urlString = param.get("redirectUrl");
		String https = param.get("https");
		CookieSyncManager
		.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(GlobalVAR.cookieDomain);
		AllianceMLog.e(TAG, "cookie is null: " + (cookie == null));
		
		RalnevanHttpApiImpl httpApi = RalnevanHttpApiImpl.createHttpApi();
		Set<String> keyset = param.keySet();
		// The array is sized from the key set, so it is filled exactly once per key.
		BasicNameValuePair[] nvps = new BasicNameValuePair[keyset.size()];
		Iterator<String> it= keyset.iterator();
		int i=0;
		while (it.hasNext()) {
			String key = it.next();
			String value = param.get(key);
			nvps[i]= new BasicNameValuePair(key,value);
			i++;
		}
		boolean isSSL =false;
		// Only the exact string "true" turns on SSL; null or anything else means plain HTTP.
		if(https != null && https.equals("true")){
			isSSL=true;
		}else{
			isSSL=false;
		}
		try {
			sdkChkResponse = httpApi.allianceLogin(urlString,nvps,isSSL);
		} catch (RalnevanException | IOException e) {
			serverError=true;
		}
		
    	// Always returns true; failure is reported through serverError instead.
    	return true;
	}
	
	@Override
    protected void onPostExecute(final Boolean success) {
		// A null response without an error does nothing, leaving the host activity open.
		if(serverError){
			mActivity.showServerErrorDialog(false);
		}else if(sdkChkResponse!=null){
    		if("login_complete".equals(sdkChkResponse.getSdkChkType())){
    			  mActivity.saveLoginInfo(mActivity, sdkChkResponse, false);
        		  RalnevanActivity.actionStartGame(mActivity);
        	  }else{
        		  Log.e("RalnevanActivity", String.valueOf(sdkChkResponse.getSdkChkType()));
        	  }
        	  // The activity is finished on success and on an unknown check type alike.
        	  mActivity.finish();
    	}
	}
}
