// Stand-in for Google datatransport's JobInfoScheduler. Compile-only here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public class JobInfoScheduler implements WorkScheduler {
    /**
     * Empty here; the library schedules a JobScheduler job.
     */
    public void schedule(TransportContext transportContext, int attempt, boolean force) {
    }
}
