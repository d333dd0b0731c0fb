// Stand-in for Google datatransport's SQLiteEventStore. Compile-only here.
package z3;

import android.database.sqlite.SQLiteDatabase;

public class k_2 implements a4.c_2, d_2 {
    public Object F(Object criticalSection) {
        return null;
    }

    public SQLiteDatabase a() {
        return null;
    }

    public Object E(Object producer, Object transform) {
        return null;
    }
}
