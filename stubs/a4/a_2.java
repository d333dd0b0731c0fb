// Stand-in for Google datatransport's SynchronizationException. Compile-only here.
package a4;

public class a_2 extends RuntimeException {
}
