// Stand-in for Google Mobile Ads' InitializationStatus (no adapters, so no members).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
