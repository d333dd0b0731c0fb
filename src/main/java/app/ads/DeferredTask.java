/*
 * Runnable with two modes, chosen by which constructor built it. Mode 0 retries a banner load: it
 * reloads the manager's existing AdView with the saved request and attaches a new BannerAdListener
 * with the same layout and backup flag. Mode 1 runs one upload pass for a transport context. It
 * runs an UploadStep on the event store under the guard. Then it either logs and updates state
 * when the network is connected, or reschedules with the next attempt number. The supplied
 * runnable always runs last.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.AdRequest;

import java.util.Objects;

import app.listeners.UpdateErrorListener;

public final class DeferredTask implements Runnable {
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object target;
    /**
     * Mode 0 keeps the banner backup flag here, and mode 1 keeps the upload attempt number.
     */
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
        switch (mode) {
            case 0:
                BannerAdListener bannerAdListener = (BannerAdListener) primaryObject;
                AdRequest adRequest = (AdRequest) secondaryObject;
                FrameLayout frameLayout = (FrameLayout) targetObject;
                BannerAdManager bannerAdManager = bannerAdListener.manager;
                // The existing adView is reused, so the size and unit ID chosen in loadBanner
                // still apply.
                bannerAdManager.adView.loadAd(adRequest);
                // The new listener reads retryCount from the manager, which is not reset here, so
                // a second failure goes to the backup path.
                bannerAdManager.adView.setAdListener(new BannerAdListener(bannerAdManager, adRequest, frameLayout, attempt));
                return;
            default:
                Uploader uploader = (Uploader) primaryObject;
                TransportContext transportContext = (TransportContext) secondaryObject;
                Runnable runnable = (Runnable) targetObject;
                WorkScheduler workScheduler = uploader.workScheduler;
                SynchronizationGuard guard = uploader.guard;
                try {
                    EventStore eventStore = uploader.eventStore;
                    Objects.requireNonNull(eventStore);
                    UploadStep criticalSection = new UploadStep(eventStore, 6);
                    ((SQLiteEventStore) guard).runCriticalSection(criticalSection);
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // A null NetworkInfo, meaning no active network, counts as offline.
                    boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                    if (connected) {
                        uploader.logAndUpdateState(transportContext, attempt);
                    } else {
                        // Offline: reschedule the upload inside a transaction.
                        SQLiteEventStore store = (SQLiteEventStore) guard;
                        SQLiteDatabase database = store.getDb();
                        store.retryIfDbLocked(new UploadStep(database, 11), new UpdateErrorListener(18));
                        // For example, attempt 2 schedules attempt 3.
                        int nextAttempt = attempt + 1;
                        try {
                            ((JobInfoScheduler) workScheduler).schedule(transportContext, nextAttempt, false);
                            // The transaction is marked successful only if scheduling returns
                            // normally. The finally block ends it either way.
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                } catch (SynchronizationException unavailable) {
                    ((JobInfoScheduler) workScheduler).schedule(transportContext, attempt + 1, false);
                } finally {
                    // This runs after success, after offline rescheduling, and after a
                    // SynchronizationException. Any other exception propagates after it runs.
                    runnable.run();
                }
                return;
        }
    }

    /**
     * Mode 1 constructor: attempt is the current upload try, and the runnable is the completion
     * step run in the finally block.
     */
    public DeferredTask(Uploader uploader, TransportContext transportContext, int i, Runnable runnable) {
        this.mode = 1;
        this.primary = uploader;
        this.secondary = transportContext;
        this.attempt = i;
        this.target = runnable;
    }
}
