package m0;

import android.util.Log;

import a6.OnFailureListener;

/**
 * Failure of the in-app review request (mode 8): only logged.
 */
public final class SongActionListener implements OnFailureListener {
    public final int mode;

    public SongActionListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("menuActivity", "In-app review request failed", e);
    }
}
