/*
 * Sends a game's login, logout and activity lifecycle events to one of several optional channel
 * modules, each loaded by class name through reflection, so this class compiles whether or not a
 * module is packaged. executeLogin stores the channel string in mChannelStr, and executeLogout,
 * onCreate, onResume, onPause and onDestory all branch on that stored value. executeLogin must
 * therefore run before them for any channel-specific work to happen. execute is a separate path:
 * it opens a screen from an intent URI for a result and publishes a user agent and cookie domain
 * in static fields. One lazily created instance holds the current activity and the channel.
 */
package com.sydelix.alliance;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sydelix.alliance.utils.AllianceMLog;
import com.sydelix.alliance.utils.RalnevanResource;

import java.lang.reflect.Method;
import java.net.URISyntaxException;

/**
 * Holds its state in one instance reached through getInstance, plus two static strings. Each
 * channel branch repeats the same three steps: find the class by name, fetch its instance through
 * a static getInstance, then invoke one method by name and exact parameter types.
 */
public class RalnevanAlliance {

	/**
	 * Request code that execute passes to startActivityForResult. The result goes to the calling
	 * activity's onActivityResult, which can compare the request code with this value to recognise
	 * it.
	 */
	public static final int ALLIANCE_REQUEST_CODE = 1;

	public static final int ALLIANCE_COIN_HIST_REFRESH_CODE = 9;

	/**
	 * The channel keys below are matched with String.equals against the channel argument of
	 * executeLogin. The match is exact and case-sensitive, and a value that matches none of them
	 * falls to the error branch.
	 */
	public static final String CHANNEL_QIHOO = "qihu";// QiHu

	public static final String CHANNEL_UC = "uc";// UC

	public static final String CHANNEL_NINE_ONE = "nine_one";// NineOne

	public static final String CHANNEL_WDJ = "wdj";

	public static final String CHANNEL_DOWNJOY = "downjoy";

	/**
	 * Default value of mChannelStr. executeLogin has no branch for it, but executeLogout reports
	 * success for it straight away, so a logout before any login succeeds.
	 */
	public static final String CHANNEL_NONNAKED = "non_naked";

	public static final String CHANNEL_SINA = "sina";

	public static final String CHANNEL_MENHU = "menhu";

	public static final String CHANNEL_APPCHINA = "appchina";

	public static final String CHANNEL_BAIDU = "baidu";

	public static final String CHANNEL_BAIDUZHUSHOU = "baiduzhushou";

	public static final String CHANNEL_OPPO = "oppo";

	public static final String CHANNEL_FGWAN = "fgwan";

	public static final String CHANNEL_SOGOU = "sogou";

	public static final String CHANNEL_XIAOMI = "xiaomi";

	public static final String CHANNEL_ANZHI = "anzhi";

	public static final String CHANNEL_DUOKU = "duoku";

	public static final String CHANNEL_MZW = "mzw";

	public static final String CHANNEL_SANQIWAN = "sanqiwan";

	/**
	 * Static, so it is shared by the whole process. It stays null until execute first runs, and
	 * each later execute call overwrites it.
	 */
	public static String USER_AGENT;

	/**
	 * Written together with USER_AGENT in execute, with the same lifetime: null until the first
	 * execute, replaced by each later one.
	 */
	public static String COOKIE_DOMAIN;

	private static final String TAG = "RalnevanAlliance";

	/**
	 * Set only through setCurrentActivity, which execute calls. executeLogin and the lifecycle
	 * methods neither read nor update it; they work only on the activity passed to them.
	 */
	private Activity mActivity;

	/**
	 * Overwritten by every executeLogin call before the channel is matched. After a login with an
	 * unknown channel, it holds that unknown value, and no lifecycle branch matches it.
	 */
	private String mChannelStr = CHANNEL_NONNAKED;

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static RalnevanAlliance mAllianceBase = null;

	/**
	 * Lazy creation: the first call builds the instance, and every later call returns the same
	 * object, so all callers share one channel and one activity.
	 */
	public static RalnevanAlliance getInstance() {
		if (mAllianceBase == null) {
			mAllianceBase = new RalnevanAlliance();
		}
		return mAllianceBase;
	}

	public Activity getCurrentActivity() {
		return mActivity;
	}

	/**
	 * execute calls this before it starts the screen, so getCurrentActivity returns the activity
	 * of the most recent execute unless outside code sets another.
	 */
	public void setCurrentActivity(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Private, so getInstance is the only way to get an instance. The warning line is logged once,
	 * when the shared instance is built.
	 */
	private RalnevanAlliance() {
		AllianceMLog.w(TAG, "RalnevanAlliance_CN_Common v1.0");
	}

	/**
	 * Opens the screen described by an intent URI and waits for its result. The steps run in a
	 * fixed order. The activity and resources are set up first, because the URISyntaxException
	 * handler needs RalnevanResource to look up its toast text. The user agent and cookie domain are
	 * stored before the activity starts, so they are already in place when the launched screen
	 * reads them.
	 */
	public void execute(Activity activity, String intentUri, String userAgent, String domain) {
		try {
			this.setCurrentActivity(activity);
			RalnevanResource.getInstance().initialize(activity);
			USER_AGENT = userAgent;
			COOKIE_DOMAIN = domain;
			// Intent for our Android activity
			Intent intent = Intent.parseUri(intentUri, 0);

			// A malformed URI never reaches this check: Intent.parseUri throws URISyntaxException,
			// and control moves to the first handler, which shows the toast.
			if (null != intent) {
				AllianceMLog.d(TAG, "mintent=" + intent);
				// If no installed activity can handle the intent, this throws
				// ActivityNotFoundException. The second handler only logs it, so no toast is shown
				// and nothing is launched.
				activity.startActivityForResult(intent, ALLIANCE_REQUEST_CODE);
			}
		} catch (URISyntaxException e) {
			AllianceMLog.e(TAG, e.toString());
			// The toast goes on the activity argument. Its text comes from the resource lookup set
			// up at the start of the try block.
			showToast(activity, RalnevanResource.getInstance().getString("URISyntaxException"));
		} catch (ActivityNotFoundException e) {
			// Failed to handle the Android intent by the activity.
			AllianceMLog.e(TAG, e.toString());
		}
	}

	/**
	 * Dispatches login to the module for the given channel, passing it the activity, the OAuth URI
	 * and the listener. channel must not be null: a null is stored in mChannelStr first, then the
	 * equals call throws, and every later lifecycle call would also throw on the stored null. In
	 * every branch, any failure (module class missing, method missing, or an exception inside the
	 * module) is caught, logged and printed. The listener is then not called from here, so a
	 * caller hears nothing when a module is absent.
	 */
	public void executeLogin(Activity activity, String channel, String oauthUri,
			RalnevanAllianceLoginCompleteListener ralnevanLoginComplete) {
		mChannelStr = channel;
		if (channel.equals(CHANNEL_QIHOO)) {
			try {
				// Most modules follow the same contract: a no-argument static getInstance, plus an
				// initial(Activity, String, RalnevanAllianceLoginCompleteListener) that receives the
				// OAuth URI and the listener. Renaming either method in a module breaks its branch
				// without any compile error.
				Class qihoo_clazz = Class.forName("com.sydelix.qihoopay.QihooUtility");
				Method getInstance = qihoo_clazz.getMethod("getInstance");
				// getInstance is static, and Method.invoke ignores the receiver for a static
				// method, so passing the Class object works. A non-static getInstance would throw
				// IllegalArgumentException here, which the catch below logs.
				Object qihooutility = getInstance.invoke(qihoo_clazz);
				Method qihooinitial = qihoo_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				// An exception thrown inside the module's initial method arrives wrapped in
				// InvocationTargetException. The catch logs only the wrapper's toString, so the
				// module's own message is in the cause and the printed stack trace.
				qihooinitial.invoke(qihooutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance QihooUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance QihooUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_NINE_ONE)) {
			try {
				// Same contract as the first branch; only the module class name and the log tag
				// change.
				Class nineone_clazz = Class.forName("com.sydelix.nineone.NineOneUtility");
				Method getInstance = nineone_clazz.getMethod("getInstance");
				Object nineoneutility = getInstance.invoke(nineone_clazz);
				Method nineoneinitial = nineone_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				nineoneinitial.invoke(nineoneutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance NineOneUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance NineOneUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_WDJ)) {
			try {
				Class wdj_clazz = Class.forName("com.sydelix.wdj.WdjUtility");
				Method getInstance = wdj_clazz.getMethod("getInstance");
				Object wdjutility = getInstance.invoke(wdj_clazz);
				Method wdjinitial = wdj_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				wdjinitial.invoke(wdjutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance WdjUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance WdjUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_UC)) {
			try {
				Class uc_clazz = Class.forName("com.sydelix.uc.UcSdkManager");
				// This module follows a different contract: its static getInstance takes the
				// Activity, and login is a method named ucSdkLogin rather than initial. onResume
				// and onDestory fetch the instance the same way, each time with the activity they
				// are given.
				Method getInstance = uc_clazz.getMethod("getInstance", Activity.class);
				Object ucutility = getInstance.invoke(uc_clazz, activity);
				Method ucinitial = uc_clazz.getMethod("ucSdkLogin", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				ucinitial.invoke(ucutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance UcSdkManager", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance UcSdkManager", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_DOWNJOY)) {
			try {
				Class downjoy_clazz = Class.forName("com.sydelix.downjoy.DownjoyUtility");
				Method getInstance = downjoy_clazz.getMethod("getInstance");
				Object downjoyutility = getInstance.invoke(downjoy_clazz);
				Method downjoyinitial = downjoy_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				downjoyinitial.invoke(downjoyutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance DownjoyUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance DownjoyUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_APPCHINA)) {
			try {
				Class appChina_clazz = Class.forName("com.sydelix.appchina.AppChinaUtility");
				Method getInstance = appChina_clazz.getMethod("getInstance");
				Object appChinaUtility = getInstance.invoke(appChina_clazz);
				Method appChinaInitial = appChina_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				appChinaInitial.invoke(appChinaUtility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance AppChinaUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance AppChinaUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_BAIDU)) {
			try {
				Class baiduUtility_clazz = Class.forName("com.sydelix.baidu.BaiduUtility");
				Method getInstance = baiduUtility_clazz.getMethod("getInstance");
				Object baiduUtility = getInstance.invoke(baiduUtility_clazz);
				Method baiduInitial = baiduUtility_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				baiduInitial.invoke(baiduUtility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance BaiduUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance BaiduUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_BAIDUZHUSHOU)) {
			try {
				Class baiduZhushouUtility_clazz = Class.forName("com.sydelix.baiduzhushou.BaiduZhushouUtility");
				Method getInstance = baiduZhushouUtility_clazz.getMethod("getInstance");
				Object baiduzhushouUtility = getInstance.invoke(baiduZhushouUtility_clazz);
				Method baiduzhushouInitial = baiduZhushouUtility_clazz.getMethod("initial", Activity.class,
						String.class, RalnevanAllianceLoginCompleteListener.class);
				baiduzhushouInitial.invoke(baiduzhushouUtility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance BaiduZhushouUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance BaiduZhushouUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_OPPO)) {
			try {
				// This channel constant maps to the class com.sydelix.nearme.NearMeUtility.
				// onResume and onPause load the same class for this channel.
				Class nearme_clazz = Class.forName("com.sydelix.nearme.NearMeUtility");
				Method getInstance = nearme_clazz.getMethod("getInstance");
				Object nearmeutility = getInstance.invoke(nearme_clazz);
				Method nearmeinitial = nearme_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				nearmeinitial.invoke(nearmeutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance nearMeUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance NearMeUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_SOGOU)) {
			try {
				Class sogouUtility_clazz = Class.forName("com.sydelix.sogou.SogouUtility");
				Method getInstance = sogouUtility_clazz.getMethod("getInstance");
				Object sogouUtility = getInstance.invoke(sogouUtility_clazz);
				Method sogouInitial = sogouUtility_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				sogouInitial.invoke(sogouUtility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance SogouUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance SogouUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_FGWAN)) {
			try {
				Class fgwanUtility_clazz = Class.forName("com.sydelix.fgwan.FgwanUtility");
				Method getInstance = fgwanUtility_clazz.getMethod("getInstance");
				Object fgwanUtility = getInstance.invoke(fgwanUtility_clazz);
				Method fgwanInitial = fgwanUtility_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				fgwanInitial.invoke(fgwanUtility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance FgwanUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance FgwanUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_XIAOMI)) {
			try {
				Class xiaomi_clazz = Class.forName("com.sydelix.xiaomi.XiaomiUtility");
				Method getInstance = xiaomi_clazz.getMethod("getInstance");
				Object xiaomiutility = getInstance.invoke(xiaomi_clazz);
				Method xiaomiinitial = xiaomi_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				xiaomiinitial.invoke(xiaomiutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance xiaomiUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance xiaomiUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_ANZHI)) {
			try {
				Class anzhi_clazz = Class.forName("com.sydelix.anzhi.AnzhiUtility");
				Method getInstance = anzhi_clazz.getMethod("getInstance");
				Object anzhiutility = getInstance.invoke(anzhi_clazz);
				Method anzhiinitial = anzhi_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				anzhiinitial.invoke(anzhiutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance anzhiUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance anzhiUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_SINA)) {
			try {
				Class sina_clazz = Class.forName("com.sydelix.sina.SinaUtility");
				Method getInstance = sina_clazz.getMethod("getInstance");
				Object sinautility = getInstance.invoke(sina_clazz);
				Method sinainitial = sina_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				sinainitial.invoke(sinautility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance SinaUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance SinaUtility", "executeLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_DUOKU)) {
			try {
				// Same contract as the first branch; onDestory later calls duokuSdkExit on this
				// same module.
				Class duoku_clazz = Class.forName("com.sydelix.duoku.DuokuUtility");
				Method getInstance = duoku_clazz.getMethod("getInstance");
				Object duokuutility = getInstance.invoke(duoku_clazz);
				Method duokuinitial = duoku_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				duokuinitial.invoke(duokuutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i("RalnevanAlliance DuokuUtility", "executeLogin");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance DuokuUtility", "excuteLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_MZW)) {
			try {
				// Same contract again. This branch and the next two log under TAG, and they log
				// failures at error level instead of info.
				Class mzw_clazz = Class.forName("com.sydelix.mzw.MzwUtility");
				Method getInstance = mzw_clazz.getMethod("getInstance");
				Object mzwutility = getInstance.invoke(mzw_clazz);
				Method mzwLogin = mzw_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				mzwLogin.invoke(mzwutility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i(TAG, "MzwUtility executeLogin");
			} catch (Exception e) {
				AllianceMLog.e(TAG, "MzwUtility excuteLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_MENHU)) {
			try {
				Class menhu_clazz = Class.forName("com.sydelix.menhu.MenhuUtility");
				Method getInstance = menhu_clazz.getMethod("getInstance");
				Object menhuUtility = getInstance.invoke(menhu_clazz);
				Method menhuLogin = menhu_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				menhuLogin.invoke(menhuUtility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i(TAG, "MenhuUtility executeLogin");
			} catch (Exception e) {
				AllianceMLog.e(TAG, "MenhuUtility excuteLogin " + e.toString());
				e.printStackTrace();
			}
		} else if (channel.equals(CHANNEL_SANQIWAN)) {
			try {
				// Last channel branch. Its local Method variable is named simply initial.
				Class sanqiwan_clazz = Class.forName("com.sydelix.sanqiwan.SanqiwanUtility");
				Method getInstance = sanqiwan_clazz.getMethod("getInstance");
				Object sanqiwanUtility = getInstance.invoke(sanqiwan_clazz);
				Method initial = sanqiwan_clazz.getMethod("initial", Activity.class, String.class,
						RalnevanAllianceLoginCompleteListener.class);
				initial.invoke(sanqiwanUtility, activity, oauthUri, ralnevanLoginComplete);
				AllianceMLog.i(TAG, "SanqiwanUtility_clazzUtility executeLogin");
			} catch (Exception e) {
				AllianceMLog.e(TAG, "SanqiwanUtility_clazzUtility excuteLogin " + e.toString());
				e.printStackTrace();
			}
		} else {
			// Reached for any channel without a branch, including CHANNEL_NONNAKED. Only an error
			// is logged; the listener is not called, and mChannelStr keeps the unmatched value.
			AllianceMLog.e(TAG, "Fatal Error: the affcode was not right! Please check and try again");
		}
	}

	/**
	 * Only two channels are handled. For CHANNEL_NONNAKED (also the value before any login), the
	 * listener is called on the spot with true and null, so it must not be null then. For the wdj
	 * channel the call goes to the module. For every other channel, including those with a login
	 * branch, the method returns without calling the listener.
	 */
	public void executeLogout(Activity activity, RalnevanAllianceLogoutCompleteListener ralnevanLogoutComplete) {
		if (mChannelStr.equals(CHANNEL_NONNAKED)) {
			ralnevanLogoutComplete.onLogoutComplete(true, null);
		} else if (mChannelStr.equals(CHANNEL_WDJ)) {
			try {
				Class wdj_clazz = Class.forName("com.sydelix.wdj.WdjUtility");
				Method getInstance = wdj_clazz.getMethod("getInstance");
				Object wdjutility = getInstance.invoke(wdj_clazz);
				// The wdj module must expose logout(Activity,
				// RalnevanAllianceLogoutCompleteListener). That module, not this class, is then
				// responsible for calling the listener.
				Method wdjlogout = wdj_clazz.getMethod("logout", Activity.class,
						RalnevanAllianceLogoutCompleteListener.class);
				// A reflective failure here is caught below and only logged, so the listener is
				// not called.
				wdjlogout.invoke(wdjutility, activity, ralnevanLogoutComplete);
				AllianceMLog.i("RalnevanAlliance WdjUtility", "executeLogout");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance WdjUtility", "executeLogout " + e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Forwards the host activity's resume to the stored channel's module, if that channel has a
	 * resume hook. Channels without a branch do nothing. Expected to be called from the host's
	 * onResume, after executeLogin has set the channel.
	 */
	public void onResume(Activity activity) {
		if (mChannelStr.equals(CHANNEL_DOWNJOY)) {
			try {
				Class downjoy_clazz = Class.forName("com.sydelix.downjoy.DownjoyUtility");
				Method getInstance = downjoy_clazz.getMethod("getInstance");
				Object downjoyutility = getInstance.invoke(downjoy_clazz);
				// Looked up with an exact Activity parameter, so the module must declare
				// onResume(Activity) and not a Context overload.
				Method onResume = downjoy_clazz.getMethod("onResume", Activity.class);
				onResume.invoke(downjoyutility, activity);
				AllianceMLog.i("RalnevanAlliance DownjoyUtility", "onResume");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance DownjoyUtility", "onResume " + e.toString());
				e.printStackTrace();
			}
		} else if (mChannelStr.equals(CHANNEL_OPPO)) {
			try {
				Class nearme_clazz = Class.forName("com.sydelix.nearme.NearMeUtility");
				// Looked up with Context as the parameter type, so the module must declare exactly
				// setmCurrentContext(Context). Passing an Activity as the argument is fine, since
				// it is a Context. It is invoked on the class, so it must be static, and it runs
				// before getInstance, so the context is already in place when the instance is
				// fetched.
				Method setmCurrentContext = nearme_clazz.getMethod("setmCurrentContext", Context.class);
				setmCurrentContext.invoke(nearme_clazz, activity);
				Method getInstance = nearme_clazz.getMethod("getInstance");
				Object nearmeutility = getInstance.invoke(nearme_clazz);
				Method doShowSprite = nearme_clazz.getMethod("doShowSprite", Activity.class);
				doShowSprite.invoke(nearmeutility, activity);
				AllianceMLog.i("RalnevanAlliance nearMeUtility", "onResume");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance nearMeUtility", "onResume " + e.toString());
				e.printStackTrace();
			}
		} else if (mChannelStr.equals(CHANNEL_UC)) {
			try {
				Class uc_clazz = Class.forName("com.sydelix.uc.UcSdkManager");
				Method getInstance = uc_clazz.getMethod("getInstance", Activity.class);
				Object ucutility = getInstance.invoke(uc_clazz, activity);
				// The instance is fetched again with the resumed activity, then ucSdkFloatButton
				// is called with that same activity.
				Method ucFloatButton = uc_clazz.getMethod("ucSdkFloatButton", Activity.class);
				ucFloatButton.invoke(ucutility, activity);
				AllianceMLog.i("RalnevanAlliance UcSdkManager", "onResume");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance UcSdkManager", "onResume " + e.toString());
				e.printStackTrace();
			}
		} else if (mChannelStr.equals(CHANNEL_NINE_ONE)) {
			try {
				Class nineone_clazz = Class.forName("com.sydelix.nineone.NineOneUtility");
				Method getInstance = nineone_clazz.getMethod("getInstance");
				Object nineoneutility = getInstance.invoke(nineone_clazz);
				// showToolBar takes no arguments. It pairs with initToolBar in onCreate,
				// hideToolBar in onPause and destroyToolBar in onDestory, so the host must forward
				// all four callbacks, in lifecycle order, for the toolbar to behave.
				Method nineoneShowToolbar = nineone_clazz.getMethod("showToolBar");
				nineoneShowToolbar.invoke(nineoneutility);
				AllianceMLog.i("RalnevanAlliance NineOneUtility", "onResume");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance NineOneUtility", "onResume " + e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only the nine_one channel has a create hook. The channel must already be set, so
	 * executeLogin has to run before the host activity's onCreate reaches this call, or the
	 * toolbar is never initialised.
	 */
	public void onCreate(Activity activity) {
		if (mChannelStr.equals(CHANNEL_NINE_ONE)) {
			try {
				Class nineone_clazz = Class.forName("com.sydelix.nineone.NineOneUtility");
				Method getInstance = nineone_clazz.getMethod("getInstance");
				Object nineoneutility = getInstance.invoke(nineone_clazz);
				// Receives the activity that the later showToolBar, hideToolBar and destroyToolBar
				// calls rely on, since those take no activity.
				Method nineoneInitToolbar = nineone_clazz.getMethod("initToolBar", Activity.class);
				nineoneInitToolbar.invoke(nineoneutility, activity);
				AllianceMLog.i("RalnevanAlliance NineOneUtility", "initToolbar");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance NineOneUtility", "initToolbar " + e.toString());
				e.printStackTrace();
			}
		}

	}

	/**
	 * Callers must use this method name exactly as spelled. It tells the module for the stored
	 * channel that the host is being destroyed; four channels have a branch here.
	 */
	public void onDestory(Activity activity) {
		if (mChannelStr.equals(CHANNEL_UC)) {
			try {
				Class uc_clazz = Class.forName("com.sydelix.uc.UcSdkManager");
				Method getInstance = uc_clazz.getMethod("getInstance", Activity.class);
				Object ucutility = getInstance.invoke(uc_clazz, activity);
				// The UC-branch module's exit hook, reached through the same Activity-taking
				// getInstance as its login.
				Method ucExit = uc_clazz.getMethod("ucSdkExit", Activity.class);
				ucExit.invoke(ucutility, activity);
				AllianceMLog.i("RalnevanAlliance UcSdkManager", "onDestory");
			} catch (Exception e) {
				AllianceMLog.e("RalnevanAlliance UcSdkManager", "onDestory " + e.toString());
				e.printStackTrace();
			}
		} else if (mChannelStr.equals(CHANNEL_DUOKU)) {
			try {
				Class duoku_clazz = Class.forName("com.sydelix.duoku.DuokuUtility");
				Method getInstance = duoku_clazz.getMethod("getInstance");
				Object duokuutility = getInstance.invoke(duoku_clazz);
				Method duoKuExit = duoku_clazz.getMethod("duokuSdkExit", Activity.class);
				duoKuExit.invoke(duokuutility, activity);
				AllianceMLog.i("RalnevanAlliance DuokuUtility", "onDestory");
			} catch (Exception e) {
				AllianceMLog.e("RalnevanAlliance DuokuUtility", "onDestory " + e.toString());
				e.printStackTrace();
			}
		} else if (mChannelStr.equals(CHANNEL_NINE_ONE)) {
			try {
				Class nineone_clazz = Class.forName("com.sydelix.nineone.NineOneUtility");
				Method getInstance = nineone_clazz.getMethod("getInstance");
				Object nineoneutility = getInstance.invoke(nineone_clazz);
				// Tears down the toolbar created in onCreate. It takes no arguments, so it acts on
				// whatever state initToolBar left in the module.
				Method nineoneExit = nineone_clazz.getMethod("destroyToolBar");
				nineoneExit.invoke(nineoneutility);
				AllianceMLog.i("RalnevanAlliance NineOneUtility", "onDestory");
			} catch (Exception e) {
				AllianceMLog.e("RalnevanAlliance NineOneUtility", "onDestory " + e.toString());
				e.printStackTrace();
			}
		} else if (mChannelStr.equals(CHANNEL_MZW)) {
			try {
				Class mzw_clazz = Class.forName("com.sydelix.mzw.MzwUtility");
				Method getInstance = mzw_clazz.getMethod("getInstance");
				Object mzwutility = getInstance.invoke(mzw_clazz);
				// Exit hook for the mzw channel. Like the others, a missing module only produces
				// an error log.
				Method mzwDestroy = mzw_clazz.getMethod("mzwDestroy", Activity.class);
				mzwDestroy.invoke(mzwutility, activity);
				AllianceMLog.i(TAG, "MzwUtility onDestory");
			} catch (Exception e) {
				AllianceMLog.e(TAG, "MzwUtility onDestory " + e.toString());
				e.printStackTrace();
			}
		}

	}

	/**
	 * Mirror of onResume: the downjoy channel gets onPause, the OPPO-mapped module gets
	 * doDismissSprite to match doShowSprite, and nine_one gets hideToolBar to match showToolBar.
	 * Unlike onResume, the OPPO-mapped branch does not call setmCurrentContext first.
	 */
	public void onPause(Activity activity) {
		if (mChannelStr.equals(CHANNEL_DOWNJOY)) {
			try {
				Class downjoy_clazz = Class.forName("com.sydelix.downjoy.DownjoyUtility");
				Method getInstance = downjoy_clazz.getMethod("getInstance");
				Object downjoyutility = getInstance.invoke(downjoy_clazz);
				Method onPause = downjoy_clazz.getMethod("onPause", Activity.class);
				onPause.invoke(downjoyutility, activity);
				AllianceMLog.i("RalnevanAlliance DownjoyUtility", "onPause");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance DownjoyUtility", "onPause " + e.toString());
				e.printStackTrace();
			}
		} else if (mChannelStr.equals(CHANNEL_OPPO)) {
			try {
				Class nearme_clazz = Class.forName("com.sydelix.nearme.NearMeUtility");
				Method getInstance = nearme_clazz.getMethod("getInstance");
				Object nearmeutility = getInstance.invoke(nearme_clazz);
				// Dismisses the sprite shown by doShowSprite in onResume, using the same instance
				// from getInstance.
				Method doDismissSprite = nearme_clazz.getMethod("doDismissSprite", Activity.class);
				doDismissSprite.invoke(nearmeutility, activity);
				AllianceMLog.i("RalnevanAlliance nearMeUtility", "onPause");
			} catch (Exception e) {
				AllianceMLog.i("RalnevanAlliance nearMeUtility", "onPause " + e.toString());
				e.printStackTrace();
			}
		} else if (mChannelStr.equals(CHANNEL_NINE_ONE)) {
			try {
				Class nineone_clazz = Class.forName("com.sydelix.nineone.NineOneUtility");
				Method getInstance = nineone_clazz.getMethod("getInstance");
				Object nineoneutility = getInstance.invoke(nineone_clazz);
				Method nineoneHideToolbar = nineone_clazz.getMethod("hideToolBar");
				nineoneHideToolbar.invoke(nineoneutility);
				AllianceMLog.i("RalnevanAlliance NineOneUtility", "onPause");
			} catch (Exception e) {
				// The failure log here reads onResume while the success log above reads onPause,
				// so search the logs for both words when tracing this branch.
				AllianceMLog.i("RalnevanAlliance NineOneUtility", "onResume " + e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Short toast on the given activity, not on the mActivity field.
	 */
	public void showToast(Activity activity, String text) {
		// Toast.makeText needs a thread with a Looper, normally the main thread. execute's
		// URI-error path calls this on whatever thread execute runs on, so it carries the same
		// requirement.
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

}
