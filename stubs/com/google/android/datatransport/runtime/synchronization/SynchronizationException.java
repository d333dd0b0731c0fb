// Stand-in for Google datatransport's SynchronizationException. Compile-only here.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
}
