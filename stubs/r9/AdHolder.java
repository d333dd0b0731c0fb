// Stand-in for a mediation adapter's holder of the loaded ad. Compile-only here.
package r9;

public class AdHolder {
    public Object a;
}
