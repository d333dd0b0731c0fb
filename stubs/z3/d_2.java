// Stand-in for Google datatransport's EventStore. Compile-only here.
package z3;

public interface d_2 {
}
