// Stand-in for OneSignal: g/f = log levels, y = initWithContext, O = setAppId. It keeps the values
// and does nothing else; there is no push service here.
package com.onesignal;

import android.content.Context;

public final class b4_2 {
    public static a4_2 g;
    public static a4_2 f;
    public static Context context;
    public static String appId;

    public static void y(Context context) {
        b4_2.context = context;
    }

    public static void O(String appId) {
        b4_2.appId = appId;
    }
}
