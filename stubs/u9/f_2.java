// Stand-in for a second mediation adapter's full-screen ad wrapper. Compile-only here.
package u9;

public class f_2 {
    public o9.b_2 d;
}
