/*
 * Entry point for the host game: a process-wide singleton that sets up account and SDK
 * configuration, records a play session, loads online pay settings, and launches the login and pay
 * screens. init must run before doLogin or doPay, which throw while config is null. destroy clears
 * config and logs how long the session lasted. Login and pay callbacks are kept per type, so the
 * screens started here can fetch them back through getCallback.
 */
package com.jaldara.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.UniqueUtils;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.analytics.v2.EventIDS;
import com.jaldara.sdk.analytics.v2.SDKAnalyticser;
import com.jaldara.sdk.config.MzwOnlineConfig;
import com.jaldara.sdk.login.activity.LoginActivity;
import com.jaldara.sdk.pay.activity.MzwPayActivity;
import com.jaldara.sdk.pay.domain.Order;
import com.jaldara.sdk.pay.yeepay.token.YeepayTokenUtils;
import com.jaldara.sdk.utils.MzwLogger;
import com.jaldara.sdk.utils.MzwPaySaveSession;
import com.jaldara.sdk.utils.PayController;
import com.jaldara.sdk.utils.SDKConfig;
import com.nostra13.universalimageloader.utils.ImageUtil;

import java.util.UUID;

/**
 * 获取一个MzwApi对象
 * @ClassName: MzwApiFactory
 */
@SuppressWarnings("unused")
public class MzwApiFactory {
	
	/** 设置SDK横屏显示**/
	public static final int ORIENTATION_HORIZONTAL = 1;
	/** 设置SDK竖屏显示**/
	public static final int ORIENTATION_VERTICAL = 0;
	
	/**
	 * Keys into CALLBACKS; getCallback takes these values.
	 */
	public static final int TYPE_LOGIN = -1;
	public static final int TYPE_PAY = -2;
	
	/**
	 * One callback per type: a later doLogin or doPay replaces the earlier one, and getCallback
	 * returns null for a type never registered.
	 */
	private SparseArray<MzwApiCallback> CALLBACKS = new SparseArray<MzwApiCallback>();
	
	/**
	 * Null means not initialised: set by the first init, cleared by destroy, and checked by
	 * doLogin and doPay.
	 */
	private SDKConfig config;
	
	private MzwApiFactory(){}
	
	public static MzwApiFactory APIFACTORY;
	
	/**
	 * Created on the first call and reused after that.
	 */
	public static MzwApiFactory getInstance(){
		if(APIFACTORY == null){
			APIFACTORY = new MzwApiFactory();
		}
		return APIFACTORY;
	}
	
	/**
	 * 设置调试模式
	 */
	public void setDebugMode(){
		MzwLogger.DEBUG = true;
	}
	
	// 预先加载HttpManager类
	static{
		try {
			// Loads and initialises that class when this factory class loads; if the class is
			// absent the error is only printed.
			Class.forName("com.jaldara.lib.network.HttpManager");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化SDK配置
	 * @param context
	 * @param orientation
	 * @param loginBackground
	 * @param callback
	 */
	public void init(Context context,int orientation, int loginBackground, MzwApiCallback callback) {
		//init per session
		if(config == null){
			// Runs only while config is null, so repeated init calls skip this setup; a failure
			// here is printed and config is still created.
			try{
				MzwConfig.getInstance().init(context, "onlinesdk");
				MzwAccountManager.getInstance().setImei(GeneralUtils.getImei(context));
				MzwAccountManager.getInstance().setMac(UniqueUtils.getMacAddress(context));
				MzwAccountManager.getInstance().setVersioncode(String.valueOf(GeneralUtils.getPackageVersion(context)));
				MzwAccountManager.getInstance().setSoftwareversion(String.valueOf(101));
				MzwAccountManager.getInstance().setPackagename(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName);
			}catch(Throwable e){
				e.printStackTrace();
			}
			
			//init sdk config
			config = new SDKConfig();
			config.setOrientation(orientation);
			config.setLoginBackground(loginBackground);
			ImageUtil.setImageLoad(context, null);
		}
		
		try {
			// Runs on every init, even when config already exists, starting a new session id and
			// start time that destroy reads back.
			String session = UUID.randomUUID().toString();
			MzwPaySaveSession.getInstance(context);
			MzwPaySaveSession.saveSession(session);
			long time = System.currentTimeMillis();
			MzwPaySaveSession.saveTimer(time);
			
			boolean marketExist = GeneralUtils.isInstalled(context, "com.jaldara.market");
			// The last argument is 1 when the market package is installed, otherwise 0.
			SDKAnalyticser.operation(context, EventIDS.BASE_OPEN_GAME,session, 0L, marketExist?1:0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 获取SDK的在线配置信息
		MzwOnlineConfig onlineConfig = new MzwOnlineConfig();
		// The caller's callback gets the outcome of the online config request, not of the setup
		// above.
		onlineConfig.loadConfig(context, callback);
	}
	
	/**
	 * destroy
	 * @param context
	 */
	public void destroy(Context context){
		// Cleared first, so the next init reruns setup, and doLogin and doPay throw until then.
		config = null;
		try {
			MzwPaySaveSession.getInstance(context);
			String session = MzwPaySaveSession.getSession();
			long nowTime = System.currentTimeMillis();
			long startTime = MzwPaySaveSession.getTimer();
			// Session length in milliseconds; a start saved at 1000 and a close at 61000 give
			// 60000.
			long time = nowTime - startTime;
			boolean marketExist = GeneralUtils.isInstalled(context, "com.jaldara.market");
			SDKAnalyticser.operation(context, EventIDS.BASE_CLOSE_GAME,session,time, marketExist?1:0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取SDK配置
	 * @return
	 */
	public SDKConfig getConfig() {
		return config;
	}

	public MzwApiCallback getCallback(int type) {
		return CALLBACKS.get(type);
	}

	
	/**
	 * 登出
	 * @param activity
	 */
	public void doLogout(Activity activity) {
		try {
			MzwAccountManager.getInstance().logout(activity);
			YeepayTokenUtils.deleteToken(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 登录
	 * @param activity
	 * @param callback
	 */
	public void doLogin(Activity activity, MzwApiCallback callback) {
		if (config == null) {
			throw new RuntimeException("MzwApiFactory is not inited");
		}
		CALLBACKS.put(TYPE_LOGIN, callback);
		Intent i = new Intent(activity, LoginActivity.class);
		activity.startActivity(i);
	}
	
	/**
	 * 获取当前登录用户
	 * @param context
	 * @return
	 */
	public User getUser(Context context){
		return MzwAccountManager.getInstance().loadUser(context);
	}

	/**
	 * 执行支付
	 * @param context
	 * @param order
	 * @param callback
	 */
	public void doPay(Activity context, Order order, MzwApiCallback callback) {
		if (config == null) {
			throw new RuntimeException("MzwApiFactory is not inited");
		}
		//判断是否登录
		final User user = MzwAccountManager.getInstance().loadUser(context);
		// Paying needs a stored account; with none, this throws before any callback is registered.
		if (user == null) {
			throw new RuntimeException("must have mzw account");
		}
		PayController.registerApiCallback(callback);
		CALLBACKS.put(TYPE_PAY, callback);
		Intent i = new Intent(context, MzwPayActivity.class);
		i.putExtra("ORDER", order);
		context.startActivity(i);
	}
}
