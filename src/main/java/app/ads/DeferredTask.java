package app.ads;

import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;

import java.util.Objects;

import app.listeners.UpdateErrorListener;

/**
 * Runnable with two modes fixed by the constructor: mode 0 reissues a banner load, mode 1 runs an
 * upload step. The shared fields hold different types per mode.
 */
public final class DeferredTask implements Runnable {
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object target;
    public final int attempt;

    public DeferredTask(BannerAdListener bannerAdListener, AdRequest adRequest, FrameLayout frameLayout, int i) {
        this.mode = 0;
        this.primary = bannerAdListener;
        this.secondary = adRequest;
        this.target = frameLayout;
        this.attempt = i;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int attempt = this.attempt;
        Object targetObject = this.target;
        Object secondaryObject = this.secondary;
        Object primaryObject = this.primary;
        // Any mode other than 0 takes the upload branch.
        switch (mode) {
            case 0:
                BannerAdListener bannerAdListener = (BannerAdListener) primaryObject;
                AdRequest adRequest = (AdRequest) secondaryObject;
                FrameLayout frameLayout = (FrameLayout) targetObject;
                BannerAdManager bannerAdManager = bannerAdListener.manager;
                bannerAdManager.adView.loadAd(adRequest);
                // The new listener carries the same request, container and backup flag, so a
                // further failure goes through the same retry path.
                bannerAdManager.adView.setAdListener(new BannerAdListener(bannerAdManager, adRequest, frameLayout, attempt));
                return;
            default:
                y3.i_2 uploader = (y3.i_2) primaryObject;
                t3.i_2 transportContext = (t3.i_2) secondaryObject;
                Runnable runnable = (Runnable) targetObject;
                y3.k_2 workScheduler = uploader.d;
                a4.c_2 guard = uploader.f;
                try {
                    z3.d_2 eventStore = uploader.c;
                    Objects.requireNonNull(eventStore);
                    UploadStep criticalSection = new UploadStep(eventStore, 6);
                    ((z3.k_2) guard).F(criticalSection);
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.a.getSystemService("connectivity")).getActiveNetworkInfo();
                    boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                    if (connected) {
                        // When connected, the current attempt count is handed on unchanged.
                        uploader.a(transportContext, attempt);
                    } else {
                        // Offline: reschedule the upload inside a transaction.
                        z3.k_2 store = (z3.k_2) guard;
                        SQLiteDatabase database = store.a();
                        store.E(new UploadStep(database, 11), new UpdateErrorListener(18));
                        // Rescheduling counts as one more attempt.
                        int nextAttempt = attempt + 1;
                        try {
                            ((y3.d_2) workScheduler).a(transportContext, nextAttempt, false);
                            // The transaction commits only if scheduling returns without throwing;
                            // endTransaction runs either way.
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                } catch (a4.a_2 unavailable) {
                    ((y3.d_2) workScheduler).a(transportContext, attempt + 1, false);
                } finally {
                    // The completion runnable runs on every path, including the exception path.
                    runnable.run();
                }
                return;
        }
    }

    public DeferredTask(y3.i_2 uploader, t3.i_2 transportContext, int i, Runnable runnable) {
        this.mode = 1;
        this.primary = uploader;
        this.secondary = transportContext;
        this.attempt = i;
        this.target = runnable;
    }
}
