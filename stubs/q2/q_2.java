// Stand-in for Google datatransport's SynchronizationGuard.CriticalSection. Compile-only here.
package q2;

public interface q_2 {
    Object a();
}
