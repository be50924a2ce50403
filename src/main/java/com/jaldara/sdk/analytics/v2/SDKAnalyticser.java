/*
 * Entry points that record game SDK events. click, pay, useraction and operation each build their
 * own log bean type, fill the shared device and app fields through initBaseLogBean, add channel,
 * MAC, IMEI and session, set their own fields, and pass the bean to the shared Analyticser under
 * its default Wi-Fi-only policy. Each entry point catches Throwable, so a failure while building
 * the bean drops that event without reaching the caller.
 */
package com.jaldara.sdk.analytics.v2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.UniqueUtils;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.sdk.analytics.v2.domain.BaseLogBean;
import com.jaldara.sdk.analytics.v2.domain.ClickLogBean;
import com.jaldara.sdk.analytics.v2.domain.PayLogBean;
import com.jaldara.sdk.analytics.v2.domain.SDKBaseLogBean;
import com.jaldara.sdk.analytics.v2.domain.UserActionLogBean;
import com.jaldara.sdk.utils.GeneralUtils;
import com.jaldara.sdk.utils.MzwSDKUtils;

import java.util.UUID;

/**
 * GameSDK统计类
 *
 */
public class SDKAnalyticser {
    /**
     * Passed to Analyticser.getInstance on every call, but only the first call in the process
     * fixes the endpoint.
     */
    private static final String URL = "https://stats.example/tongji.php";

    public static void click(Context context, EventIDS.Event event,
                             String session) {
        try {
            Analyticser analyticser = getAnalyticser(context);
            // The event's number goes into the bean as well as into the request; the bean's event
            // id is set later in initBaseLogBean.
            ClickLogBean logBean = new ClickLogBean(event.getNumber(), 101);
            initBaseLogBean(context, event, logBean);
            // Channel comes from the sdk GeneralUtils imported above, unlike the lib GeneralUtils
            // named in full in the helpers below.
            logBean.setChannel(GeneralUtils.extractZipComment(context));
            logBean.setMac(UniqueUtils.getMacAddress(context));
            logBean.setImei(getIMEI(context));
            logBean.setSession(session);
            analyticser.sendEvent(event.getNumber(), event.getEventid(), logBean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The order fields are copied into the bean as given, with no checks.
     */
    public static void pay(Context context, EventIDS.Event event,
                           String session, String productname, String productdesc,
                           String money, String orderid, int paytype, int errorcode) {
        try {
            Analyticser analyticser = getAnalyticser(context);
            PayLogBean logbean = new PayLogBean(event.getNumber(), 101);
            initBaseLogBean(context, event, logbean);
            logbean.setChannel(GeneralUtils.extractZipComment(context));
            logbean.setMac(UniqueUtils.getMacAddress(context));
            logbean.setImei(getIMEI(context));
            logbean.setSession(session);
            logbean.setProductname(productname);
            logbean.setProductdesc(productdesc);
            logbean.setMoney(money);
            logbean.setOrderid(orderid);
            logbean.setPaytype(paytype);
            logbean.setErrorcode(errorcode);
            analyticser.sendEvent(event.getNumber(), event.getEventid(), logbean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void useraction(Context context, EventIDS.Event event,
                                  String session, int from, int accounttype) {
        try {
            Analyticser analyticser = getAnalyticser(context);
            UserActionLogBean logbean = new UserActionLogBean(event.getNumber(),
                    101);
            initBaseLogBean(context, event, logbean);
            logbean.setChannel(GeneralUtils.extractZipComment(context));
            logbean.setMac(UniqueUtils.getMacAddress(context));
            logbean.setImei(getIMEI(context));
            logbean.setSession(session);
            logbean.setFrom(from);
            logbean.setAccounttype(accounttype);
            analyticser.sendEvent(event.getNumber(), event.getEventid(), logbean);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void operation(Context context, EventIDS.Event event,
                                 String session, long usetime, int havemzw) {
        try {
            Analyticser analyticser = getAnalyticser(context);
            SDKBaseLogBean logbean = new SDKBaseLogBean(event.getNumber(), 101);
            initBaseLogBean(context, event, logbean);
            logbean.setChannel(GeneralUtils.extractZipComment(context));
            logbean.setMac(UniqueUtils.getMacAddress(context));
            logbean.setImei(getIMEI(context));
            logbean.setSession(session);
            logbean.setUsetime(usetime);
            logbean.setHavemzw(havemzw);
            analyticser.sendEvent(event.getNumber(), event.getEventid(), logbean);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private static Analyticser getAnalyticser(Context context) {
        return Analyticser.getInstance(context, URL);
    }

    /**
     * Fills the fields that every event type shares and rethrows any failure, such as missing
     * package info, so the public method drops the event before anything is queued or cached.
     */
    private static void initBaseLogBean(Context context, EventIDS.Event event,
                                        BaseLogBean logbean) throws Throwable {
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            logbean.setBrand(Build.MANUFACTURER);
            logbean.setCpu(com.jaldara.lib.utils.GeneralUtils.getCpuType());
            logbean.setDensity(context.getResources().getDisplayMetrics().densityDpi);
            logbean.setDeviceid(UniqueUtils.getUniqueID());
            // A fresh random UUID on each call, so two events with the same fields still differ; a
            // cached event keeps its tag when replayed, because the stored text is resent
            // unchanged.
            logbean.setEventTag(UUID.randomUUID().toString());
            logbean.setFirmwire(Build.FINGERPRINT);
            // Height and width come from the default display and density from the display metrics,
            // all read when the event is built.
            logbean.setHeight(wm.getDefaultDisplay().getHeight());
            logbean.setModel(Build.MODEL);
            logbean.setNetwork(getNetwork(context));
            logbean.setSoftwareversion(101);
            logbean.setSystemversion(Build.VERSION.SDK_INT);
            // The time the bean was built, not the time of delivery, so a cached event keeps its
            // original time when it is finally sent.
            logbean.setTime(System.currentTimeMillis());
            logbean.setWidth(wm.getDefaultDisplay().getWidth());
            User user = MzwAccountManager.getInstance().loadUser(context);
            // Without a loaded user the uid is left unset, and the event is still sent.
            if (user != null) {
                logbean.setUid(String.valueOf(user.getUserid()));
            }
            logbean.setEventid(event.getEventid());
            logbean.setPackagename(context.getPackageName());
            logbean.setTitle(info.applicationInfo.loadLabel(context.getPackageManager()).toString());
            logbean.setVersioncode(info.versionCode);
            logbean.setVersionName(info.versionName);
            logbean.setAppkey(MzwSDKUtils.getAppkey(context));
        } catch (Throwable e) {
            throw e;
        }

    }

    /**
     * Returns whatever TelephonyManager reports, which may be null; only an exception gives the
     * text none.
     */
    private static String getIMEI(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Throwable e) {
            e.printStackTrace();
            deviceId = "none";
        }
        return deviceId;
    }

    /**
     * Gives none when no network is up or a check throws, wifi when Wi-Fi is on, and other for any
     * other connection.
     */
    private static String getNetwork(Context context) {
        String network = "none";
        try {
            boolean networkEnable = com.jaldara.lib.utils.GeneralUtils.isNetworkEnable(context);
            if (!networkEnable) {
                network = "none";
            } else {
                boolean wifienable = com.jaldara.lib.utils.GeneralUtils.isWifiEnable(context, true);
                network = wifienable ? "wifi" : "other";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            network = "none";
        }
        return network;
    }
}
