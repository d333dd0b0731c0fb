/*
 * target must be the ExampleService. Its songTitle field remembers the last title, so a broadcast
 * without the extra re-posts the previous one. The builder and manager are statics of
 * ExampleService.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.SelvoNex.Mahraganat_2024_Golde.ExampleService;

/**
 * Receiver of "UPDATE_NOTIFICATION" (mode 3): re-posts the service notification, with the title
 * from the "songTitle" extra when present.
 */
public final class NotificationUpdateReceiver extends BroadcastReceiver {
    public final Object target;
    public final int mode;

    public NotificationUpdateReceiver(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ExampleService service = (ExampleService) target;
        String songTitle = intent.getStringExtra("songTitle");
        if (songTitle != null) {
            service.songTitle = songTitle;
        }
        // Before the service has a builder, a broadcast only records the title.
        if (ExampleService.notificationBuilder != null) {
            ExampleService.notificationBuilder.setContentText(service.songTitle);
            // Posting under id 1 replaces the notification already shown with that id instead of
            // adding another.
            ExampleService.notificationManager.notify(1, ExampleService.notificationBuilder.build());
        }
    }
}
