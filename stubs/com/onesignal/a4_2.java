// Stand-in for OneSignal's LOG_LEVEL.
package com.onesignal;

public enum a4_2 {
    NONE,
    VERBOSE
}
