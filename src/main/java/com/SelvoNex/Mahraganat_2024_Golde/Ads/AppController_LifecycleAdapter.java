/*
 * Bridges lifecycle events to AppController without reflection: the lifecycle library calls
 * callMethods for each event, and only ON_START is acted on.
 */
package com.SelvoNex.Mahraganat_2024_Golde.Ads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Dispatches ON_START to AppController.onMoveToForeground, at most once per logger.
 */
public class AppController_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
    public final AppController controller;

    public AppController_LifecycleAdapter(AppController controller) {
        this.controller = controller;
    }

    public final void callMethods(androidx.lifecycle.LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger info) {
        boolean hasLogger = (info != null);
        // The ON_ANY pass is ignored because the controller has no ON_ANY handler.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger the call always goes through; with one, approveCall can reject a
            // repeat of this method and call type.
            if (hasLogger && !info.approveCall("onMoveToForeground", 1)) {
                return;
            }
            controller.onMoveToForeground();
        }
    }
}
