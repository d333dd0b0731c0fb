// Stand-in for Google UMP's ConsentRequestParameters and its Builder.
package com.google.android.ump;

public final class ConsentRequestParameters {
    /**
     * Read as a public field here; the real class exposes isTagForUnderAgeOfConsent() instead.
     */
    public final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
