/*
 * Wraps android.util.Log with static per-level switches that all start enabled. Each method
 * forwards to the matching Log call only while its level's flag is set. setDebugLogEnabled and
 * setVerboseLogEnabled change the DEBUG or VERBOSE flag, then pass the new state to a native
 * bridge: they build a JSON object holding a method number and an enabled flag, and invoke a
 * static callNative(String) on a class looked up by name. Reflection failures are printed and
 * ignored.
 */
package com.sydelix.alliance.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceMLog {

    private final static String TAG = "AllianceMLog";
    /**
     * These flags are static, so a change made through the setters applies to every caller in the
     * process.
     */
    private static boolean VERBOSE = true;
    private static boolean DEBUG = true;
    private static boolean INFO = true;
    private static boolean WARN = true;
    private static boolean ERR = true;

    public static void v(String tag, String msg) {
        if (VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (VERBOSE) {
            Log.v(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (INFO) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (INFO) {
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (WARN) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (WARN) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (ERR) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ERR) {
            Log.e(tag, msg, tr);
        }
    }

    public static void setDebugLogEnabled(boolean enable) {
        // The flag is set before the bridge call, so it changes even when the bridge class or
        // method is missing.
        DEBUG = enable;
        try {
            JSONObject bridge = new JSONObject();
            // For example, the bridge receives {"method":29,"enabled":true}; setVerboseLogEnabled
            // sends 30 instead.
            bridge.put("method", 29);
            bridge.put("enabled", enable);
            try {
                Class clazz = Class.forName("com.ralnevan.android.JNIProxy");
                Class[] paramTypes = {bridge.toString().getClass()};
                Method callNative = clazz.getMethod("callNative", paramTypes);

                // The Class object is passed as the call target, which works for a static
                // callNative because invoke ignores the target of static methods.
                callNative.invoke(clazz, bridge.toString());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // This error is logged at verbose level, so it appears only while VERBOSE is true.
            v(TAG, "json serialize error:", e);
        }
    }

    public static void setVerboseLogEnabled(boolean enable) {
        VERBOSE = enable;
        try {
            JSONObject bridge = new JSONObject();
            bridge.put("method", 30);
            bridge.put("enabled", enable);
            try {
                Class clazz = Class.forName("com.ralnevan.android.JNIProxy");
                Class[] paramTypes = {bridge.toString().getClass()};
                Method callNative = clazz.getMethod("callNative", paramTypes);

                callNative.invoke(clazz, bridge.toString());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // VERBOSE has already been updated here, so turning verbose off also silences this
            // error message.
            v(TAG, "json serialize error:", e);
        }
    }
}
