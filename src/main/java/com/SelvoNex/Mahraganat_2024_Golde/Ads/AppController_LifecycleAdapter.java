package com.SelvoNex.Mahraganat_2024_Golde.Ads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Dispatches ON_START to AppController.onMoveToForeground, at most once per logger.
 */
public class AppController_LifecycleAdapter {
    public final AppController controller;

    public AppController_LifecycleAdapter(AppController controller) {
        this.controller = controller;
    }

    public final void callMethods(Lifecycle.Event event, boolean onAny, MethodCallsLogger info) {
        boolean hasLogger = (info != null);
        // AppController declares no ON_ANY method, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                Map<String, Integer> calledMethods = info.mCalledMethods;
                Integer mask = calledMethods.get("onMoveToForeground");
                int value = mask != null ? mask : 0;
                // Bit 1 records an earlier call. For example, a stored 0 becomes 1 and the call
                // proceeds; a stored 1 returns early.
                boolean wasCalled = (value & 1) != 0;
                calledMethods.put("onMoveToForeground", value | 1);
                if (wasCalled) {
                    return;
                }
            }
            controller.onMoveToForeground();
        }
    }
}
