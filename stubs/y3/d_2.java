// Stand-in for Google datatransport's JobInfoScheduler. Compile-only here.
package y3;

public class d_2 implements k_2 {
    public void a(t3.i_2 transportContext, int attempt, boolean force) {
    }
}
