// Stand-in for OneSignal. It keeps the log levels, the context and the app id, and does nothing
// else; there is no push service here.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public static LOG_LEVEL logLevel;
    public static LOG_LEVEL visualLogLevel;
    public static Context context;
    public static String appId;

    /**
     * Only two levels here; OneSignal's enum also has FATAL, ERROR, WARN, INFO and DEBUG.
     */
    public enum LOG_LEVEL {
        NONE,
        VERBOSE
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        OneSignal.logLevel = logLevel;
        OneSignal.visualLogLevel = visualLogLevel;
    }

    public static void initWithContext(Context context) {
        OneSignal.context = context;
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}
