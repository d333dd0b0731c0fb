/*
 * Receives the exception of a failed review request and logs it under the menuActivity tag. mode
 * is stored but not read, and nothing retries the request.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure of the in-app review request (mode 8): only logged.
 */
public final class ReviewFailureListener implements OnFailureListener {
    public final int mode;

    public ReviewFailureListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("menuActivity", "In-app review request failed", e);
    }
}
