// Stand-in for Play In-App Update's InstallStateUpdatedListener.
package c7;

import com.google.android.play.core.install.zza;

public interface a_2 {
    void a(zza state);
}
