// Stand-in for Google Mobile Ads' AdRequest: a plain holder of what the builder collected.
package d4;

import android.os.Bundle;

public final class e_2 {
    public final Bundle extras;

    public e_2(AdRequest$Builder builder) {
        this.extras = builder.extras;
    }
}
