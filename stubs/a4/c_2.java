// Stand-in for Google datatransport's SynchronizationGuard. Compile-only here.
package a4;

public interface c_2 {
}
