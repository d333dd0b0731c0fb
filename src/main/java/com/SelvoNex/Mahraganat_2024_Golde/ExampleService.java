/*
 * Runs a media-style notification with one play/pause button while the player is in use. On each
 * start command it reads which screen was last active from the "CurrentActivity" preferences and
 * points the static playerListener at that screen's instance. It then builds the notification and
 * either starts foreground mode (API 26+) or posts it as a plain notification. The nested
 * switchButtonListener receives the button's broadcast and calls playerListener, so button taps
 * only work after at least one start command. The update receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import com.SelvoNex.Mahraganat_2024_Golde.utils.Callback;

import androidx.media.app.NotificationCompat.MediaStyle;

import app.listeners.NotificationUpdateReceiver;

@SuppressWarnings("deprecation")
public class ExampleService extends Service {

    /**
     * Static so other classes can reach the current builder and manager without a service
     * reference; the builder is recreated on every start command and is null before the first one.
     */
    public static NotificationCompat.Builder notificationBuilder;
    public static NotificationManager notificationManager;
    public PendingIntent contentIntent;
    public static PendingIntent playPauseIntent;
    public String songTitle;
    public Intent activityIntent;
    /**
     * Reassigned on every start command and read by switchButtonListener; it is null if the chosen
     * activity's static instance is null.
     */
    public static Callback playerListener;
    public static String activityName;

    /**
     * Built with this service as its context and tied to the service's lifetime by the register
     * and unregister calls below.
     */
    public final NotificationUpdateReceiver updateReceiver = new NotificationUpdateReceiver(this, 3);

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            // Default notification text until a start command supplies a "songTitle" extra.
            songTitle = getString(R.string.app_name);
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Register receiver for notification update broadcasts
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Only this app sends the broadcasts the receiver listens for.
                registerReceiver(updateReceiver, new IntentFilter("UPDATE_NOTIFICATION"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Below API 33 the register call takes no export flag.
                registerReceiver(updateReceiver, new IntentFilter("UPDATE_NOTIFICATION"));
            }
        } catch (Exception e) {
            Log.e("ExampleService", "Error occurred during onCreate", e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // The system passes a null intent when it recreates a sticky service, so nothing is
        // rebuilt in that case.
        if (intent == null) {
            Log.e("ContentValues", "Intent is null, returning START_NOT_STICKY");
            return START_NOT_STICKY;
        }
         // Any stored value other than "FavoriteActivity", including the default when nothing is
         // stored, selects playerActivity.
         activityName = getSharedPreferences("CurrentActivity", MODE_PRIVATE).getString("activity_name", "playerActivity");

        if ("FavoriteActivity".equals(activityName)) {
            playerListener = FavoriteActivity.instance;
        }else {
            playerListener = playerActivity.instance;
        }
             // This local shadows the field; only this.songTitle is shown in the notification.
             String songTitle = intent.getStringExtra("songTitle");

            if (songTitle != null) {
                this.songTitle = songTitle;
            } else {
                this.songTitle = getString(R.string.app_name);
            }

        if ("FavoriteActivity".equals(activityName)) {
            activityIntent = new Intent(ExampleService.this, FavoriteActivity.class);
        } else{
            activityIntent = new Intent(ExampleService.this, playerActivity.class);
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code. FLAG_IMMUTABLE is required from API 31.
        int flags_b = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        // Create a PendingIntent to open the activity when the user taps the notification
        contentIntent = PendingIntent.getActivity(ExampleService.this, 0,
                activityIntent, flags_b);

        // Create a PendingIntent to handle the play/pause action
        Intent playPauseActionIntent = new Intent(ExampleService.this,switchButtonListener.class);

        // An explicit intent to the nested receiver class, so the broadcast reaches
        // switchButtonListener directly.
        playPauseIntent = PendingIntent.getBroadcast(ExampleService.this, 25,
                playPauseActionIntent, flags_b);

        // Initialize the notification builder
        notificationBuilder = new NotificationCompat.Builder(ExampleService.this, "exampleServiceChannel");
        notificationBuilder.setContentTitle(getString(R.string.notif_name));
        notificationBuilder.setContentText(this.songTitle);
        notificationBuilder.setSmallIcon(R.drawable.round_music_note_24);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.esfae));
        notificationBuilder.setContentIntent(contentIntent); // Set the content intent for the notification
        // 1 is PRIORITY_HIGH and -1 is DEFAULT_ALL in NotificationCompat.
        notificationBuilder.setPriority(1);
        notificationBuilder.setDefaults(-1);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.addAction(R.drawable.pause1, getString(R.string.play_button_description), playPauseIntent); // Set the play/pause button action
        MediaStyle mediaStyle = new MediaStyle();
        // Index 0 is the single play/pause action added above, so the collapsed view keeps that
        // button.
        mediaStyle.setShowActionsInCompactView(0);
        notificationBuilder.setStyle(mediaStyle);
        notificationBuilder.setSound(null);

        // getColor(int) is the deprecated overload, which the class-level suppression covers.
        notificationBuilder.setColor(getResources().getColor(R.color.colorNotifWomen));
        // Start the service as a foreground service with the notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Uses id 1, the same id as the pre-API-26 path, so a new start replaces the same
                // notification. A failure is logged and the service keeps running without
                // foreground status.
                startForeground(1, notificationBuilder.build());
            } catch (Exception e) {
                Log.e("ContentValues", "تعذر تشغيل الإشعار، سيستمر التطبيق بالعمل بدون إشعار.", e);
            }
        } else {
            // Below API 26 the notification is posted only when the user allows the app's
            // notifications; otherwise the service asks not to be restarted.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                // Notifications are blocked, so nothing is posted.
                return START_NOT_STICKY;
            }
            // This is a regular service, not a foreground service
            NotificationManagerCompat notifier = NotificationManagerCompat.from(ExampleService.this);
            notifier.notify(1, notificationBuilder.build());
        }

        // Asks the system to recreate the service after it is killed; that restart arrives with a
        // null intent.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start the service.
        return null;
    }

    /**
     * Static nested, so the system can create it without a service instance; it depends only on
     * the static playerListener.
     */
    public static class switchButtonListener extends BroadcastReceiver {


        @Override
        public final void onReceive(android.content.Context context, Intent intent) {
            if (playerListener != null) {
                // A play/pause tap is forwarded as onFinished on the current listener.
                playerListener.onFinished();
                Log.e("switchButtonListener", "run: 1");
            }else{
                Log.e("switchButtonListener", "Listener is null");
            }
        }
    }

}
