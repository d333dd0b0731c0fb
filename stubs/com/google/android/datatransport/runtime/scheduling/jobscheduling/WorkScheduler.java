// Stand-in for Google datatransport's WorkScheduler. Compile-only here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * No methods here, unlike the library's schedule.
 */
public interface WorkScheduler {
}
