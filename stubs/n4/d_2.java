// Stand-in for a Google Mobile Ads internal holder of the xw0 utility.
package n4;

import com.google.android.gms.internal.ads.xw0;

public final class d_2 {
    public static final xw0 b = new xw0();
}
