// Stand-in for Google datatransport's WorkScheduler. Compile-only here.
package y3;

public interface k_2 {
}
