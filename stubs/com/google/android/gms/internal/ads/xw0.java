// Stand-in for a Google Mobile Ads internal utility type; the code only reads it into a local.
package com.google.android.gms.internal.ads;

public final class xw0 {
}
