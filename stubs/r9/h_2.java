// Stand-in for a mediation adapter's full-screen ad wrapper. Compile-only here.
package r9;

public class h_2 {
    public o9.b_2 d;
}
