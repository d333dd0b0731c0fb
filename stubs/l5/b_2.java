// Stand-in for GMS ObjectWrapper: wraps an object for a remote call.
package l5;

public final class b_2 {
    public final Object a;

    public b_2(Object object) {
        this.a = object;
    }
}
