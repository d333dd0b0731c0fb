// Stand-in for Google Mobile Ads' AdRequest: a plain holder of the network extras its builder
// collected (the AdMob adapter's; no other adapter is named).
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public final Bundle extras;

    private AdRequest(Builder builder) {
        this.extras = builder.extras;
    }

    public static class Builder {
        private Bundle extras;

        /**
         * No adapter class; a later bundle replaces the earlier.
         */
        public Builder addNetworkExtrasBundle(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
