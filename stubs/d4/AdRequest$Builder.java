// Stand-in for Google Mobile Ads' AdRequest.Builder (R8 gave it this top-level name). It only
// keeps the network extras.
package d4;

import android.os.Bundle;

public class AdRequest$Builder {
    public Bundle extras;

    public AdRequest$Builder f(Bundle bundle) {
        this.extras = bundle;
        return this;
    }
}
