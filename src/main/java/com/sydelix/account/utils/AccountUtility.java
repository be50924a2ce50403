package com.sydelix.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.selvolix.gamejs.R;
import com.sydelix.account.model.Sso;
import com.sydelix.alliance.utils.AllianceMLog;

/**
 * The saved login of the game server. The token also goes into the web view's cookies, set by the
 * game page for the whole cookie domain, so the server's calls and the game page send it back.
 */
public class AccountUtility {
	private static final String TAG = "AccountUtility";
	private static final String PREFS = "ralnevan_account";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_USER_ID = "user_id";
	private static final String KEY_FIRST = "first_flag";
	private static final String KEY_FEEDBACKS = "feedbacks";
	private static final String KEY_APN_SERVICE = "apn_service";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean getFirstFlag(Context context) {
		return getPreferences(context).getBoolean(KEY_FIRST, true);
	}

	public static void setFirstFlag(Context context, boolean first) {
		getPreferences(context).edit().putBoolean(KEY_FIRST, first).commit();
	}

	public static void writeToken(Sso sso) {
		getPreferences(GlobalVAR.context).edit().putString(KEY_TOKEN, sso.getToken()).commit();
		CookieManager.getInstance().setCookie(GlobalVAR.gameUrl,
				KEY_TOKEN + "=" + sso.getToken() + "; domain=" + GlobalVAR.cookieDomain + "; path=/");
	}

	public static void saveUserId(Context context, String userId) {
		getPreferences(context).edit().putString(KEY_USER_ID, userId).commit();
	}

	public static void saveFeedbacks(Context context, String feedbacks) {
		getPreferences(context).edit().putString(KEY_FEEDBACKS, feedbacks).commit();
	}

	public static void saveApnService(Context context, String apnService) {
		getPreferences(context).edit().putString(KEY_APN_SERVICE, apnService).commit();
	}

	public static void toastWelcome(Activity activity, String username, boolean modified) {
		String text = activity.getString(R.string.toast_welcome, username);
		if (modified) {
			text += "\n" + activity.getString(R.string.toast_modify_prompt);
		}
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	/** Sends the message the server asks for; nothing when it names no number or text. */
	public static void sendSMS(Activity activity, String sp, String content) {
		if (sp == null || sp.length() == 0 || content == null || content.length() == 0) {
			return;
		}
		try {
			SmsManager.getDefault().sendTextMessage(sp, null, content, null, null);
		} catch (SecurityException e) {
			AllianceMLog.e(TAG, e.toString());
		}
	}
}
