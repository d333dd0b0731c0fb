package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

// OnInitializationCompleteListener عام يمكن استخدامه في أكثر من مكان
public final class AdInitListener implements OnInitializationCompleteListener {
    /**
     * Every branch is empty, so kind has no effect and completion triggers nothing for any value.
     */
    public final int kind;

    public AdInitListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // nothing is done once initialization completes
        switch (kind) {
            case 0: // FavoriteActivity init listener
                break;
            case 1: // MenuActivity init listener
                break;
            default: // PlayerActivity init listener
                break;
        }
    }
}
