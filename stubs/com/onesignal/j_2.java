// Stand-in for a helper R8 placed in OneSignal: k returns the system NotificationManager.
package com.onesignal;

import android.content.Context;

public final class j_2 {
    public static Object k(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
