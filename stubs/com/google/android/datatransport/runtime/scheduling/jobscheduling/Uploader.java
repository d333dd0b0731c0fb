// Stand-in for Google datatransport's Uploader. Only library code reaches it; compile-only here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class Uploader {
    public Context context;
    public EventStore eventStore;
    public WorkScheduler workScheduler;
    public SynchronizationGuard guard;

    /**
     * Empty here; the library sends stored events to the backend.
     */
    public void logAndUpdateState(TransportContext transportContext, int attempt) {
    }
}
