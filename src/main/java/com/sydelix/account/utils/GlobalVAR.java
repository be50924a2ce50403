package com.sydelix.account.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sydelix.alliance.utils.AllianceMLog;
import com.sydelix.alliance.utils.RalnevanResource;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Process-wide values of the shell. init reads the settings of res/xml/ralnevan_init (the
 * attributes of its init tag) and the market values of RalnevanResource.
 */
public class GlobalVAR {
	private static final String TAG = "GlobalVAR";
	public static Context context;
	public static Thread onlineThread;
	public static String hideSplash;
	public static String cookieDomain;
	public static String sdkChkUrl;
	public static String onlineUrl;
	public static int onlineInterval = 300;
	public static String gameUrl;
	public static String strongChannel;
	public static String nakedFlag;
	public static String resumePopFlag;
	public static String affcode;
	public static String appVersion;
	public static String gameId;
	public static String channel_id;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		RalnevanResource resource = RalnevanResource.getInstance();
		resource.initialize(ctx);
		affcode = resource.getAffcode();
		appVersion = resource.getVersion();
		channel_id = resource.getChannelId();
		XmlResourceParser xrp = resource.getXmlForParser(RalnevanResource.INIT_XML);
		try {
			while (xrp.next() != XmlResourceParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlResourceParser.START_TAG && "init".equals(xrp.getName())) {
					cookieDomain = xrp.getAttributeValue(null, "cookie_domain");
					sdkChkUrl = xrp.getAttributeValue(null, "sdkchk_url");
					onlineUrl = xrp.getAttributeValue(null, "online_url");
					onlineInterval = xrp.getAttributeIntValue(null, "online_interval", onlineInterval);
					gameUrl = xrp.getAttributeValue(null, "game_url");
					gameId = xrp.getAttributeValue(null, "game_id");
					hideSplash = xrp.getAttributeValue(null, "hide_splash");
				}
			}
		} catch (XmlPullParserException | IOException e) {
			AllianceMLog.e(TAG, e.toString());
		} finally {
			xrp.close();
		}
	}
}
