// Stand-in for Google datatransport's SynchronizationGuard and its CriticalSection. Compile-only
// here.
package com.google.android.datatransport.runtime.synchronization;

/**
 * Lacks the library's runCriticalSection.
 */
public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
