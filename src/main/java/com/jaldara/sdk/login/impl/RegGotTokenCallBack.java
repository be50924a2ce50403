/*
 * Reacts to the stages of an account login or registration: onPrepare shows a loading dialog,
 * onError maps the error code to a message and shows it in a dialog, and onLoaded hands the token
 * user's access token to the MzwApiCallback and finishes the activity. Dialog work is posted to
 * the activity's UI thread. After a successful load, a background thread rereads locally saved
 * order ids and queries the server about each one, deleting those the server no longer reports as
 * pending. cancelLoad stops those requests through the shared client field.
 */
package com.jaldara.sdk.login.impl;

import android.app.Activity;
import android.view.View;

import com.jaldara.lib.datainterface.domain.TokenUser;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.sdk.login.LoginConstants;
import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.login.http.AsyncHttpClient;
import com.jaldara.sdk.login.http.AsyncHttpResponseHandler;
import com.jaldara.sdk.pay.common.MzwPayDialog;
import com.jaldara.sdk.pay.common.MzwPayLoadingDialog;
import com.jaldara.sdk.utils.CallbackCode;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.MzwPaySaveOrderToFile;
import com.jaldara.sdk.utils.ResourceUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


public class RegGotTokenCallBack implements AccountListener {
    /**
     * Set in onLoaded by casting the loaded User, and read later inside the posted UI runnable.
     */
    private TokenUser            loginUser;
    private MzwApiCallback        loginListener;
    /**
     * String resource id shown by msgDialog; onLoaded uses -1 to mean that no error has been
     * recorded yet.
     */
    private int                    errorMsgId;
    private MzwPayLoadingDialog   laDialog = null;
    private MzwPayDialog          msgDialog;
    private Activity             context;
    /**
     * Created only in queryOrder when saved orders exist, so cancelLoad sees null before that.
     */
    private AsyncHttpClient       client;
    
    public RegGotTokenCallBack(Activity context,MzwApiCallback loginListener) {
        this.context = context;
        this.loginListener = loginListener;
        laDialog = new MzwPayLoadingDialog(context, ResourceUtils.getLayoutID(context, "mzw_sdk_pay_loading_dialog"));
        laDialog.setMessage(ResourceUtils.getStringID(context, "mzw_sdk_login_tips"));
        // Error dialog whose single button only dismisses it; every error message below is shown
        // through it.
        msgDialog = new MzwPayDialog(context, ResourceUtils.getLayoutID(context, "mzw_sdk_pay_dialog2"));
        msgDialog.showNativeBtn(context.getString(ResourceUtils.getStringID(context, "mzw_sdk_dialog_iknown")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                });
    }

    @Override
    public void onPrepare() {
        // Dialog calls here and in the other callbacks go through runOnUiThread, so this listener
        // can be called from any thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                laDialog.show();
            }
        });
    }

    /**
     * 登录过程中发生错误
     */
    @Override
    public void onError(int errorCode, AccountParameter parameter, Object obj) {
         // The generic message is the default, so any code not listed below still shows it.
         errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_other");	
         // Each listed code picks its own message resource; the LoginConstants cases match on
         // those constants' values.
         switch (errorCode) {
            case -8:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_reg_more");
                break;
            case -6:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_mail_exists");
                break;
            case -5:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_mail_incorrect");
                break;
            case -4:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_mail_incorrect");
                break;
            case -3:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_username_exists");
                break;
            case -2:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_username_incorrect");
                break;
            case LoginConstants.REG_NAME_FORMAT_ERROR:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_login_username_error");
                break;
            case LoginConstants.REG_PASSWORD_LONGGER_ERROR:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_pwd_longer");
                break;
            case LoginConstants.REG_PASSWORD_SHORT_ERROR:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_pwd_shorter");
                break;
            case LoginConstants.LOGIN_APPKEY_ERROR:
                errorMsgId = ResourceUtils.getStringID(context, "mzw_debug_appkey_error");
                break;
        }
        // errorMsgId is a field, so the runnable reads whatever value it holds when it runs on the
        // UI thread.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                laDialog.dismiss();
                msgDialog.showView1(errorMsgId, "18");

            }
        });

    }

    /**
     * 用户取消登陆
     */
    @Override
    public void onCancel() {

    }

    /**
     * 加载完成
     */
    @Override
    public void onLoaded(User user) {
        try {
            // Reset to -1 so the finally block can tell whether an error was recorded.
            errorMsgId = -1;
            // A User that is not a TokenUser throws ClassCastException here, and the catch turns
            // it into the generic error message.
            loginUser = (TokenUser) user;
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A null user is reported as the generic error instead of a login result.
                    if (loginUser != null) {
                    	// Order checking runs on its own thread, so it is not tied to the activity
                    	// finishing below.
                    	new QueryThread().start();
                        // This runs inside the runnable, so anything it throws is outside this
                        // method's try block.
                        loginUser.setUserid(Long.valueOf(loginUser.getUid()));
                        loginListener.onResult(CallbackCode.SUCCESS,loginUser.getAccess_token());
                        laDialog.dismiss();
                        context.finish();//关闭登录界面
                    } else {
                        errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_other");
                        laDialog.dismiss();
                        msgDialog.showView1(errorMsgId, "18");
                    }
                }
            });
        } catch (Throwable e) {
            errorMsgId = ResourceUtils.getStringID(context, "mzw_dialog_userinfo_error_other");
            e.printStackTrace();
        }finally{
            // Shows the dialog whenever errorMsgId has left -1, as it does after the catch runs.
            if(errorMsgId!=-1){
                laDialog.dismiss();
                msgDialog.showView1(errorMsgId, "18");
            }
        }
    }
    
    
    /**
     * Saved orders last read by queryOrder; the keys are ignored and each value is used as an
     * order id.
     */
    private  Map<String ,?>map;
	private void queryOrder(){
		try{
			 // getInstance(context) is called before the static show(), which returns the saved
			 // orders as a map.
			 MzwPaySaveOrderToFile.getInstance(context);
			 map=MzwPaySaveOrderToFile.show();
			 System.out.println("------map:"+map.size());
			// With no saved orders, no client is created and nothing is sent.
			if(map.size()>0){
				client = new AsyncHttpClient();
				Iterator<String> sets=map.keySet().iterator();
				while(sets.hasNext()){
					// Values are cast to String, so a non-string value throws, and the outer catch
					// then ends the whole loop.
					final String value=(String) map.get(sets.next());
					
					// Example: a saved value "A1" gives the parameter orderid=A1, which
					// GeneralUtils.generateURL joins to the purchase endpoint.
					String paramer="orderid="+value;
					String reqUrl=GeneralUtils.generateURL("https://sdk.paycenter.example/pay/uppay/purchase.php",paramer);
					client.get(reqUrl,new AsyncHttpResponseHandler(){
						
						@Override
						public void onSuccess(int httpStatusCode, String content) {
							super.onSuccess(httpStatusCode, content);
                                
							try {
								JSONObject jsonObject=new JSONObject(content);
									int code=jsonObject.getInt("code");
									// Any code other than 2 removes the saved order, while code 2
									// keeps it for the next check; malformed JSON also keeps it.
									if(code!=2){
										  MzwPaySaveOrderToFile.deleteOrder(value);
										}
								} catch (JSONException e) {
									e.printStackTrace();
								}
						}
						
						// A failed request leaves the order saved, so it is queried again after a
						// later successful login.
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
								
						}
					});
				}
			} 
		}catch(Throwable e){
			e.printStackTrace();
			
		}
	}
	/**
	 * Runs queryOrder off the UI thread, since it reads saved orders and starts requests.
	 */
	private class QueryThread extends Thread{
		@Override
		public void run() {
			queryOrder();

		}
	}
    /**
     * 取消获取数据
     */
    public void cancelLoad(){
        // client stays null until queryOrder finds orders, so calling this earlier does nothing.
        try {
            if(client!=null)
                client.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
