// Stand-in for Google datatransport's SQLiteEventStore. Compile-only here.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class SQLiteEventStore implements SynchronizationGuard, EventStore {
    /**
     * Returns null unrun; the library runs it in a transaction.
     */
    public Object runCriticalSection(Object criticalSection) {
        return null;
    }

    public SQLiteDatabase getDb() {
        return null;
    }

    public Object retryIfDbLocked(Object producer, Object onFailure) {
        return null;
    }
}
