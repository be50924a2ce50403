package com.sydelix.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;

import com.sydelix.account.http.RalnevanHttpApiImpl;
import com.sydelix.account.model.SdkChkRequest;
import com.sydelix.account.model.SdkChkResponse;
import com.sydelix.account.model.Sso;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.alliance.utils.AllianceMLog;
import com.sydelix.account.utils.RalnevanException;
import com.sydelix.account.utils.OnlineUserThread;
import com.sydelix.account.weakaccount.WeakAccountActivity;
import com.sydelix.advertise.RalnevanAdvertise;
import com.sydelix.alliance.RalnevanAlliance;
import com.sydelix.alliance.RalnevanAllianceLoginCompleteListener;
import com.sydelix.alliance.utils.RalnevanResource;
import com.sydelix.packageapp.TicketActivity;
import com.selvolix.gamejs.R;

import java.io.IOException;
import java.util.HashMap;

/**
 *  APP起動画面
 */
public class RalnevanActivity extends Activity {
    private static final String TAG = "RalnevanActivity";
    private int REQUEST_CODE = 1;
    private AlertDialog errorDialog = null;
	private AsyncTask<Void, Void, Boolean> mSdkChkTask; 

    public static void actionRalnevanStart(Context aContext) {
        try {
            Intent intent = new Intent(aContext, RalnevanActivity.class);
            aContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }
  /**
   * start game
   * @param aContext
   */
    public static void actionStartGame(Context aContext) {
        try {
        	Intent intent = new Intent(aContext, TicketActivity.class);
            // CLEAR_TOP brings back an existing ticket screen instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            aContext.startActivity(intent);
			// start the online user thread if not yet running
			if (GlobalVAR.onlineThread == null) {
				GlobalVAR.onlineThread = new Thread(new OnlineUserThread());
				GlobalVAR.onlineThread.start();
			}
        } catch (ActivityNotFoundException ex) {
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AllianceMLog.d(TAG,"RalnevanActivity.onCreate()");
        super.onCreate(savedInstanceState);
		
        GlobalVAR.init(this);
		
        RalnevanResource.getInstance().initialize(this);
        
        String affcode=RalnevanResource.getInstance().getAffcode();
        String sdkAffcode=null;
        // Takes the first three characters only when the affcode is longer than three, so a code
        // of exactly three characters is skipped.
        if(affcode!=null&&affcode.length()>3){
        	sdkAffcode= affcode.substring(0, 3);
        }
        
        // For these two prefixes the first launch waits for the user to agree before any network
        // check; refusing ends the process.
        if(AccountUtility.getFirstFlag(this)&&sdkAffcode!=null&&(sdkAffcode.equals("504")||sdkAffcode.equals("505"))){
        	AlertDialog.Builder alertIntnetDialogBuilder = new AlertDialog.Builder(this);
			alertIntnetDialogBuilder
				.setNegativeButton(
					this.getString(R.string.err_dialog_dismiss_button),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,int id) {
							dialog.cancel();
			                System.exit(0);
						}
					}).setPositiveButton(
							this.getString(R.string.alert_for_intenet_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// The first launch flag is cleared only after consent, so a
									// refusal asks again next time.
									AccountUtility.setFirstFlag(RalnevanActivity.this, false);
									// The cookie sync manager must exist before SdkChkTask calls
									// getInstance on it.
									CookieSyncManager.createInstance(RalnevanActivity.this);
									mSdkChkTask = new SdkChkTask().execute();
									setContentView ( R.layout.mbga_ralnevan_splash );
									 // With hideSplash set to "1" the splash layout is hidden
									 // until a login_complete check shows it again.
									 if(GlobalVAR.hideSplash!=null&&GlobalVAR.hideSplash.equalsIgnoreCase("1")){
								    	    LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout1);
								    	    layout.setVisibility(LinearLayout.INVISIBLE);
								     }
						        }
							});
			AlertDialog alertIntenetDialog = alertIntnetDialogBuilder.create();

			alertIntenetDialog.setCanceledOnTouchOutside(false);
			alertIntenetDialog.setMessage(this.getString(R.string.alert_for_intenet));
			alertIntenetDialog.show();
        }else{
        	CookieSyncManager.createInstance(RalnevanActivity.this);
    		mSdkChkTask = new SdkChkTask().execute();
        	setContentView ( R.layout.mbga_ralnevan_splash );
        	 if(GlobalVAR.hideSplash!=null&&GlobalVAR.hideSplash.equalsIgnoreCase("1")){
        	    LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout1);
        	    layout.setVisibility(LinearLayout.INVISIBLE);
        	    }
        }
    }

  
    /* 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
    

    /* 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // A check still running would act on this destroyed screen; cancelled, it reports nothing.
        if (mSdkChkTask != null) {
        	mSdkChkTask.cancel(true);
        }
        super.onDestroy();
    }
    

	


    /**
     * サーバーエラーダイアログ表示
     * @param isExit 終了確認ダイアログフラグ
     */
    public void showServerErrorDialog(final boolean isExit) {
    	AllianceMLog.i("", "wdp----showServerErrorDialog--------this.isFinishing():"+this.isFinishing());
    	// No dialog is built for an activity that is finishing, since showing one would have no
    	// window.
    	if(!this.isFinishing()){
		String title = null;
		String negativeText = null;
		String positiveText = null;
		// In exit mode the button labels are swapped: negative is yes and exits, positive is no.
		if (isExit) {
			title = this.getString(R.string.exit_dialog_title);
			negativeText = this.getString(R.string.exit_yes);
			positiveText = this.getString(R.string.exit_no);
		} else {
			title = this.getString(R.string.server_connection_error);
			negativeText = this.getString(R.string.login_cancel);
			positiveText = this.getString(R.string.retry);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(RalnevanActivity.this);
		builder.setCancelable(false);
		builder.setNegativeButton( negativeText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id){
				dialog.cancel();
                System.exit(0);
			}
		});
		builder.setPositiveButton( positiveText, new DialogInterface.OnClickListener() {
			// Retry finishes this screen and starts a fresh instance, which runs the check again.
			public void onClick(DialogInterface dialog, int whichButton){
				   dialog.cancel();
					RalnevanActivity.this.finish();
					RalnevanActivity.actionRalnevanStart(RalnevanActivity.this);
			}
		});
		// The dialog is built only once per activity; later calls reuse it and its first message
		// even if isExit differs.
		if (errorDialog == null) {
			errorDialog = builder.create();
			errorDialog.setMessage(title);
		}
		if (errorDialog != null && !errorDialog.isShowing()) {
			errorDialog.show();
		}
    	}
	}
    
    /* (非 Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      // Any other result, including a cancelled weak account screen, closes this screen.
      if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
          final Bundle commandData = data.getExtras();
          // A login result is accepted only when it carries the login_complete key; the other
          // fields are copied as given, null where absent.
          if(commandData!=null&&"onLoginSuccessed".equals(commandData.getString("commandType"))&&commandData.containsKey("login_complete")){
        	  SdkChkResponse sdkChkResponse = new SdkChkResponse(); 
	          sdkChkResponse.setUserId(commandData.getString("user_id"));
	          sdkChkResponse.setToken(commandData.getString("token"));
	          sdkChkResponse.setUsername(commandData.getString("nickname"));
	          sdkChkResponse.setSms_sp(commandData.getString("sms_sp"));
	          sdkChkResponse.setSms_cnt(commandData.getString("sms_cnt"));
	          sdkChkResponse.setChangeFlag(commandData.getString("chg_flg"));
	          sdkChkResponse.setFeedbacks(commandData.getString("feedbacks"));
	          sdkChkResponse.setApn_service(commandData.getString("apn_service"));
          	  saveLoginInfo(RalnevanActivity.this, sdkChkResponse, true );
          	  actionStartGame(RalnevanActivity.this);
          	  RalnevanActivity.this.finish();
          }else if(commandData!=null&&"activeCodeSuccessed".equals(commandData.getString("commandType"))){
        	  final String strongChannel = commandData.getString("strong_channel");
        	  final String showFlag = commandData.getString("naked_flag");
        	  final String redirectUrl = commandData.getString("redirect_url");
        	  // The client_key value is read but not used.
        	  commandData.getString("client_key");
              GlobalVAR.strongChannel = strongChannel;
              GlobalVAR.nakedFlag = showFlag;
          	  RalnevanAlliance.getInstance().executeLogin(this, strongChannel, redirectUrl, new RalnevanAllianceLoginCompleteListener(){
          		  
          		  @Override
          		  public void onLoginComplete(boolean isFinish,HashMap<String,String> param){
          			  if(isFinish){
          		    	  Logintask allianceLoginTask = new Logintask(RalnevanActivity.this,param);
          		    	  allianceLoginTask.execute();
          		      }
          		  }
          	  });
          }
      } else {
          finish();
      }
    }

    /**
     * ログイン情報の保存
     * @param aActivity 该Activity
     * @param sdkChkResponse 
     * @param isShowWelcome 欢迎信息的显示
     */
    public void saveLoginInfo(
            Activity aActivity,
            SdkChkResponse sdkChkResponse,
            boolean isShowWelcome) {

        // Order: token, id, feedbacks and APN service are stored first, then the welcome toast and
        // SMS, then the cookie is synced and the resume flag kept.
        AccountUtility.writeToken(
        		new Sso( sdkChkResponse.getToken(),
        				 sdkChkResponse.getUserId(),
                         sdkChkResponse.getUsername()));
        AccountUtility.saveUserId(aActivity, sdkChkResponse.getUserId());
        AccountUtility.saveFeedbacks(aActivity, sdkChkResponse.getFeedbacks());
        AccountUtility.saveApnService(aActivity, sdkChkResponse.getApn_service());
        
        if (isShowWelcome) {
            AccountUtility.toastWelcome(aActivity, sdkChkResponse.getUsername(),sdkChkResponse.isModified());
        }
        AccountUtility.sendSMS(aActivity, sdkChkResponse.getSms_sp(),sdkChkResponse.getSms_cnt());
		CookieSyncManager
		.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(GlobalVAR.cookieDomain);
		AllianceMLog.e("After btnURL", "cookie is null: " + (cookie == null));
		
		GlobalVAR.resumePopFlag = sdkChkResponse.getResume_pop_flag();
    }
    
    /**
     * SDK機能 起動時のチェック
     */
    private class SdkChkTask extends AsyncTask<Void, Void, Boolean> {
    	private SdkChkResponse sdkChkResponse = null;
    	private Boolean serverError = false;
    	@Override
    	protected Boolean doInBackground(Void... arg0) {
    		CookieSyncManager
			.getInstance().sync();
			CookieManager cookieManager = CookieManager.getInstance();
			String cookie = cookieManager.getCookie(GlobalVAR.cookieDomain);
			AllianceMLog.e("before chk4 cook", "cookie is null: " + (cookie == null));
    		SdkChkRequest chkRequest = new SdkChkRequest(RalnevanActivity.this);
    		RalnevanHttpApiImpl httpApi = RalnevanHttpApiImpl.createHttpApi();
    		try {
				sdkChkResponse = httpApi.sdkChk(chkRequest);
			} catch (RalnevanException | IOException e) {
				serverError=true;
			}
    			return true;
    	}
    	@Override
        protected void onPostExecute(final Boolean success) {
    		if(serverError){
    			showServerErrorDialog(false);
    		}else if(sdkChkResponse!=null){
    			RalnevanAdvertise.getInstance().execute(RalnevanActivity.this, sdkChkResponse.getAdvertiseString());
    	    	  // please_login_view opens the weak account screen with REQUEST_CODE, whose
    	    	  // result comes back to onActivityResult.
    	    	  if("please_login_view".equals(sdkChkResponse.getSdkChkType())){
    	    		  GlobalVAR.nakedFlag=sdkChkResponse.getNaked_flag();
    	        	  String viewURL = sdkChkResponse.getViewURL();
    	        	  String btnURL = sdkChkResponse.getBtnURL();
						WeakAccountActivity.actionWeakAccount(RalnevanActivity.this,
								viewURL, btnURL, REQUEST_CODE);
    	          }else if("login_complete".equals(sdkChkResponse.getSdkChkType())){
    	        	  // Shows the splash again that onCreate hid for hideSplash "1".
    	        	  if(GlobalVAR.hideSplash!=null&&GlobalVAR.hideSplash.equalsIgnoreCase("1")){
  					    	    LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout1);
					    	    layout.setVisibility(LinearLayout.VISIBLE);
  					    }
    	        	  GlobalVAR.nakedFlag=sdkChkResponse.getNaked_flag();
    	        	  saveLoginInfo(RalnevanActivity.this, sdkChkResponse, true);
    	        	  actionStartGame(RalnevanActivity.this);
    	        	  RalnevanActivity.this.finish();
    	          }else if("please_login".equals(sdkChkResponse.getSdkChkType())){
    	        	  final String strongChannel = sdkChkResponse.getStrong_channel();
    	        	  GlobalVAR.strongChannel = strongChannel;
    	        	  GlobalVAR.nakedFlag = sdkChkResponse.getNaked_flag();
    	        	  // The alliance login result is only acted on when isFinish is true;
    	        	  // otherwise this screen stays open.
    	        	  RalnevanAlliance.getInstance().executeLogin(RalnevanActivity.this, sdkChkResponse.getStrong_channel(), sdkChkResponse.getRedirect_url(), new RalnevanAllianceLoginCompleteListener(){
    	        		  
    	        		  @Override
    	        		  public void onLoginComplete(boolean isFinish,HashMap<String,String> param){
    	        			  if(isFinish){
    	                    	  Logintask allianceLoginTask = new Logintask(RalnevanActivity.this,param);
    	                    	  allianceLoginTask.execute();
    	                      }
    	        		  }
    	        	  });
    	          }else{
    	        	  // An unknown check type is logged and the screen closes without starting the
    	        	  // game.
    	        	  Log.e(TAG, String.valueOf(sdkChkResponse.getSdkChkType()));
    	        	  RalnevanActivity.this.finish();
    	          }
    		}
    	}

    }

	
}
