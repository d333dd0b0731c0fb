// Stand-in for Google datatransport's Uploader. Only library code reaches it; compile-only here.
package y3;

import android.content.Context;

public class i_2 {
    public Context a;
    public z3.d_2 c;
    public k_2 d;
    public a4.c_2 f;

    public void a(t3.i_2 transportContext, int attempt) {
    }
}
