// Stand-in for Play In-App Update's InstallState: a = status, b = bytes downloaded, c = total bytes.
// No update service here, so no install state is ever sent.
package com.google.android.play.core.install;

public final class zza {
    public int a;
    public long b;
    public long c;
}
