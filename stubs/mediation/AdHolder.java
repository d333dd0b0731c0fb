// Stand-in for a mediation adapter's holder of the loaded ad. Compile-only here.
package mediation;

public class AdHolder {
    public Object ad;
}
