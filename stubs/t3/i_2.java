// Stand-in for Google datatransport's TransportContext. Compile-only here.
package t3;

public class i_2 {
}
