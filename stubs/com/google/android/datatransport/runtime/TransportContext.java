// Stand-in for Google datatransport's TransportContext. Compile-only here.
package com.google.android.datatransport.runtime;

public class TransportContext {
}
