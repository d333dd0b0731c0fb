// Stand-in for Google datatransport's EventStore. Compile-only here.
package com.google.android.datatransport.runtime.scheduling.persistence;

/**
 * No methods, unlike the library's persist and loadBatch.
 */
public interface EventStore {
}
